/*
 * Registers an API documentation group for the log module that matches every path but scans only
 * the cn.syrivio.plugin.log package.
 */
package cn.syrivio.plugin.log.config;

import org.springdoc.core.models.GroupedOpenApi;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 注册日志模块的接口文档分组
 *
 */
@Configuration
public class LoggerBeansConfig {

    @Bean
    public GroupedOpenApi logGroup() {
        return GroupedOpenApi.builder().group("日志模块").pathsToMatch("/**").packagesToScan("cn.syrivio.plugin.log").build();
    }

}
