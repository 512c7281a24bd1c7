/*
 * Generic service layer over a MongoRepositoryPlus. Saves and partial updates go straight to the
 * injected repository. Id-based deletes and the id-keyed lookup go through the repository's
 * MongoOperations, using the entity class read from the subclass's type arguments.
 */
package com.github.belrelia.spring.mongodb;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.data.mongodb.core.mapping.MongoPersistentEntity;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * mongodb基础服务实现, 子类指定实体与ID类型.
 *
 */
public abstract class BaseServiceImpl<T, ID> implements BaseService<T, ID> {

    @Autowired
    protected MongoRepositoryPlus<T, ID> repository;

    /**
     * Resolved from the concrete subclass, so a subclass must bind T; for UserService extends
     * BaseServiceImpl<User, String> this is User.
     */
    private final Class<?> entityClass = GenericTypeResolver.resolveTypeArguments(getClass(), BaseServiceImpl.class)[0];

    @Override
    public <S extends T> S save(S entity) {
        return repository.save(entity);
    }

    @Override
    public <S extends T> void update(S entity) {
        repository.update(entity);
    }

    @Override
    public long deleteById(ID id) {
        return deleteById(List.of(id));
    }

    @Override
    public long deleteById(Collection<ID> ids) {
        // Ids with no document match nothing, so ["4", "9"] with only "4" stored deletes one
        // document and returns 1.
        Query query = new Query(Criteria.where("_id").in(ids));
        return repository.mongoOperations().remove(query, entityClass).getDeletedCount();
    }

    @Override
    public T findById(ID id) {
        return repository.findById(id).orElse(null);
    }

    @Override
    public List<T> findById(Collection<ID> ids) {
        return repository.findAllById(ids);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<ID, T> findByIdMap(Collection<ID> ids) {
        // The mapping metadata reads each loaded entity's id, so map keys are the stored ids and
        // requested ids without a document get no entry.
        MongoPersistentEntity<?> entity = repository.mongoOperations().getConverter().getMappingContext()
                .getRequiredPersistentEntity(entityClass);
        return findById(ids).stream().collect(Collectors.toMap(
                it -> (ID) entity.getIdentifierAccessor(it).getRequiredIdentifier(), it -> it));
    }
}
