/*
 * Registers an OpenAPI documentation group that collects every path from the zlmk plugin's
 * package, so its endpoints are listed under their own group.
 */
package cn.syrivio.plugin.zlmk.config;

import org.springdoc.core.models.GroupedOpenApi;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @ClassName ZlmkBeansConfig
 * @Description Zlmk的bean相关配置
 */
@Configuration
public class ZlmkBeansConfig {

    /**
     * swagger定义分组
     */
    @Bean
    public GroupedOpenApi zlmkGroup() {
        return GroupedOpenApi.builder()
                .group("ZLMK服务")
                .pathsToMatch("/**")
                .packagesToScan("cn.syrivio.plugin.zlmk")
                .build();
    }

}
