/*
 * Generic service contract for saving, updating, deleting and finding T entities by ID, either
 * singly or by a collection of IDs.
 */
package com.github.belrelia.spring.mongodb;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * mongodb基础服务接口.
 *
 */
public interface BaseService<T, ID> {

    <S extends T> S save(S entity);

    <S extends T> void update(S entity);

    long deleteById(ID id);

    long deleteById(Collection<ID> ids);

    T findById(ID id);

    List<T> findById(Collection<ID> ids);

    /**
     * Batch lookup that returns its results keyed by ID instead of as a list.
     */
    Map<ID, T> findByIdMap(Collection<ID> ids);
}
