/*
 * Boots a Spring application whose component scan covers the whole org.dorlabex.pub tree, so
 * platform beans outside the example package are picked up as well.
 */
package org.dorlabex.pub.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例宿主：扫描 org.dorlabex.pub，使 SafariAspect 注册在 @SafariMethod 方法之前
 */
@SpringBootApplication(scanBasePackages = "org.dorlabex.pub")
public class ExampleApplication {

	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}
}
