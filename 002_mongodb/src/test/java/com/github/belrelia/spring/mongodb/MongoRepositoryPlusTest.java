/*
 * Spring Boot test that starts an in-memory MongoDB server and wires UserRepository through
 * SimpleMongoRepositoryPlus and UserService over BaseServiceImpl. It then checks partial updates,
 * query lookups, paging and id-based deletes. Both tests share one database, and the second test
 * deletes what it saves, so the first test's totals hold in either order.
 */
package com.github.belrelia.spring.mongodb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.annotation.Id;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

@SpringBootTest(classes = {MongoRepositoryPlusTest.App.class, MongoRepositoryPlusTest.UserService.class})
class MongoRepositoryPlusTest {

    // repositoryBaseClass makes every repository proxy extend SimpleMongoRepositoryPlus, and
    // considerNestedRepositories is needed because UserRepository is declared inside this test
    // class.
    @SpringBootApplication
    @EnableMongoRepositories(repositoryBaseClass = SimpleMongoRepositoryPlus.class, considerNestedRepositories = true)
    static class App {
    }

    record User(@Id String id, String name, Integer age) {
    }

    interface UserRepository extends MongoRepositoryPlus<User, String> {
    }

    static class UserService extends BaseServiceImpl<User, String> {
    }

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        // Binds the in-memory server and points Spring at database test on it.
        String uri = new MongoServer(new MemoryBackend()).bindAndGetConnectionString() + "/test";
        registry.add("spring.data.mongodb.uri", () -> uri);
    }

    @Autowired
    UserRepository repository;

    @Autowired
    UserService service;

    @Test
    void updatesAndFindsByQuery() {
        repository.saveAll(List.of(new User("1", "a", 1), new User("2", "b", 2), new User("3", "c", 3)));
        repository.update(new User("1", null, 10));
        // Only ages 2 and 3 are below 5, so users 2 and 3 get name x; user 1 now has age 10 and
        // keeps name a.
        repository.update(new Query(Criteria.where("age").lt(5)), new User(null, "x", null));

        Query byName = new Query(Criteria.where("name").is("x"));
        assertEquals(new User("1", "a", 10), repository.findOne(new Query(Criteria.where("_id").is("1"))));
        assertEquals(2, repository.count(byName));
        assertEquals(List.of(new User("2", "x", 2), new User("3", "x", 3)), repository.findAll(byName));

        // Sorted ages are 2, 3, 10; page index 1 of size 2 skips two and leaves user 1.
        Page<User> page = repository.findAll(new Query(), PageRequest.of(1, 2, Sort.by("age")));
        assertEquals(3, page.getTotalElements());
        assertEquals(List.of(new User("1", "a", 10)), page.getContent());
    }

    @Test
    void serviceUpdatesFindsAndDeletesById() {
        service.save(new User("4", "d", 4));
        service.save(new User("5", "e", 5));
        service.update(new User("4", null, 40));
        assertEquals(new User("4", "d", 40), service.findById("4"));
        // The duplicate and missing ids add no keys, leaving only 4.
        assertEquals(Map.of("4", new User("4", "d", 40)), service.findByIdMap(List.of("4", "4", "9")));
        // Id 9 was never stored, so only one delete counts.
        assertEquals(1, service.deleteById(List.of("4", "9")));
        assertEquals(1, service.deleteById("5"));
        assertEquals(List.of(), service.findById(List.of("4", "5")));
    }
}
