/*
 * Repository base class that keeps the standard SimpleMongoRepository methods and adds
 * query-driven count, find, paging and $set updates. All of these run through one MongoOperations
 * against the collection of the entity's Java type. The by-entity update builds an _id query and
 * delegates to the query-based update.
 */
package com.github.belrelia.spring.mongodb;

import java.util.List;

import org.bson.Document;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.mongodb.repository.query.MongoEntityInformation;
import org.springframework.data.mongodb.repository.support.SimpleMongoRepository;

/**
 * MongoRepositoryPlus的默认实现, 用作repositoryBaseClass.
 *
 */
public class SimpleMongoRepositoryPlus<T, ID> extends SimpleMongoRepository<T, ID> implements MongoRepositoryPlus<T, ID> {

    private final MongoEntityInformation<T, ID> metadata;
    private final MongoOperations mongoOperations;

    public SimpleMongoRepositoryPlus(MongoEntityInformation<T, ID> metadata, MongoOperations mongoOperations) {
        super(metadata, mongoOperations);
        this.metadata = metadata;
        this.mongoOperations = mongoOperations;
    }

    @Override
    public MongoOperations mongoOperations() {
        return mongoOperations;
    }

    @Override
    public <S extends T> void update(S entity) {
        // The entity must carry an id, and this then updates only the document with that _id.
        update(new Query(Criteria.where("_id").is(metadata.getRequiredId(entity))), entity);
    }

    @Override
    public <S extends T> void update(Query query, S entity) {
        Document document = new Document();
        // Null properties are not written, so they are absent from $set and keep their stored
        // values, as the test shows for name.
        mongoOperations.getConverter().write(entity, document);
        // Without this, an entity with an id would put _id into $set, which MongoDB rejects as a
        // change to the immutable _id.
        document.remove("_id");
        mongoOperations.updateMulti(query, Update.fromDocument(new Document("$set", document)), metadata.getJavaType());
    }

    @Override
    public long count(Query query) {
        return mongoOperations.count(query, metadata.getJavaType());
    }

    @Override
    public T findOne(Query query) {
        return mongoOperations.findOne(query, metadata.getJavaType());
    }

    @Override
    public List<T> findAll(Query query) {
        return mongoOperations.find(query, metadata.getJavaType());
    }

    @Override
    public Page<T> findAll(Query query, Pageable pageable) {
        // Counted before with(pageable) adds skip, limit and sort to this same query, so total
        // covers all matches: 3 users with page 1 of size 2 give total 3 and one element.
        long total = count(query);
        return new PageImpl<>(findAll(query.with(pageable)), pageable, total);
    }
}
