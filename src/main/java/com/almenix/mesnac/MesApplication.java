/*
 * Boots the Spring Boot application, scanning components under com.almenix and MyBatis mapper
 * interfaces in any mapper package below com.almenix.mesnac. It also registers the MyBatis-Plus
 * pagination interceptor.
 */
package com.almenix.mesnac;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 启动类
 */
@SpringBootApplication(scanBasePackages = "com.almenix")
@MapperScan({"com.almenix.mesnac.**.mapper"})
public class MesApplication {

    public static void main(String[] args) {
        SpringApplication.run(MesApplication.class, args);
    }

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // Paged queries get SQL written for the H2 dialect, whatever database is actually
        // configured.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.H2));
        return interceptor;
    }
}
