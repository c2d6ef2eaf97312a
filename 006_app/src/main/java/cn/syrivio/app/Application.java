/*
 * Boot entry point. Scanning all of cn.syrivio puts every plug-in module's beans into one context,
 * and @EnableAsync turns on @Async methods.
 */
package cn.syrivio.app;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * 启动类：加载 cn.syrivio 下的全部插件
 */
@EnableAsync
@SpringBootApplication(scanBasePackages = "cn.syrivio")
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }

}
