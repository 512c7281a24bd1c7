/*
 * Registers Spring Data repository beans for classes that carry EnableMybatisJpaRepositories,
 * reading scan settings from that annotation and applying them through
 * MybatisJpaRepositoryConfigExtension.
 */
package com.github.belrelia.springdata.jpa.mybatis.repository.config;

import java.lang.annotation.Annotation;

import org.springframework.data.repository.config.RepositoryBeanDefinitionRegistrarSupport;
import org.springframework.data.repository.config.RepositoryConfigurationExtension;

class MybatisJpaRepositoriesRegistrar extends RepositoryBeanDefinitionRegistrarSupport {

	@Override
	protected Class<? extends Annotation> getAnnotation() {
		return EnableMybatisJpaRepositories.class;
	}

	/**
	 * Each call builds a new extension instance rather than sharing one.
	 */
	@Override
	protected RepositoryConfigurationExtension getExtension() {
		return new MybatisJpaRepositoryConfigExtension();
	}

}
