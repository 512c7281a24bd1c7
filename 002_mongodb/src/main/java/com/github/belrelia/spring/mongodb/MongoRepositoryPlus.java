/*
 * Extends Spring Data's MongoRepository with Query-based counting, lookup, paging and updates, and
 * exposes a MongoOperations template; @NoRepositoryBean stops Spring Data from creating a
 * repository instance for this interface itself.
 */
package com.github.belrelia.spring.mongodb;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * mongodb增强Repository
 *
 */
@NoRepositoryBean
public interface MongoRepositoryPlus<T, ID> extends MongoRepository<T, ID> {

    /**
     * Returns a MongoOperations template, so raw template calls can be made alongside the
     * repository methods.
     */
    MongoOperations mongoOperations();

    /**
     * 根据简单字段条件进行更新
     *
     * @param entity 更新&条件实体
     */
    <S extends T> void update(S entity);

    /**
     * 根据复杂条件查询更新
     *
     * @param query  查询条件
     * @param entity 更新实体
     */
    <S extends T> void update(Query query, S entity);

    long count(Query query);

    T findOne(Query query);

    List<T> findAll(Query query);

    /**
     * Paged form of findAll(Query), where the Pageable supplies the page number, page size and
     * sort.
     */
    Page<T> findAll(Query query, Pageable pageable);
}
