/*
 * Registers repository bean definitions for configuration classes annotated with
 * EnableMybatisJpaRepositories, leaving the scanning to Spring Data's registrar support.
 */
package com.github.belrelia.spring.jpa.repository.config;

import java.lang.annotation.Annotation;

import org.springframework.data.repository.config.RepositoryBeanDefinitionRegistrarSupport;
import org.springframework.data.repository.config.RepositoryConfigurationExtension;

/**
 * 自定义扫描，自定义RepositoryConfiguration
 *
 */
class MybatisJpaRepositoriesRegistrar extends RepositoryBeanDefinitionRegistrarSupport {

    /**
     * 指定扫描配置注解
     */
    @Override
    protected Class<? extends Annotation> getAnnotation() {
        // The base support reads this annotation's attributes to find which packages to scan.
        return EnableMybatisJpaRepositories.class;
    }

    /**
     * 指定RepositoryConfiguration
     */
    @Override
    protected RepositoryConfigurationExtension getExtension() {
        // The base support applies this extension's settings to each repository it registers.
        return new MybatisJpaRepositoryConfigExtension();
    }
}
