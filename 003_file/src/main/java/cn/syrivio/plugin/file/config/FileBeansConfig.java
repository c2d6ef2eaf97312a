/*
 * Registers a springdoc OpenAPI group named "文件模块". The group covers every path, but only for
 * controllers found in the file plugin package.
 */
package cn.syrivio.plugin.file.config;

import org.springdoc.core.models.GroupedOpenApi;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FileBeansConfig {

    @Bean
    public GroupedOpenApi fileGroup() {
        return GroupedOpenApi.builder()
                .group("文件模块")
                .pathsToMatch("/**")
                .packagesToScan("cn.syrivio.plugin.file")
                .build();
    }

}
