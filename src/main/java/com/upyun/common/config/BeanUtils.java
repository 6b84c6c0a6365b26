/*
 * Builds one Spring context from applicationContext.xml when the class loads and returns beans by
 * name, cast unchecked to whatever type the caller expects.
 */
package com.upyun.common.config;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

//利用String类型的beanName，获取ApplicationContext context中对应 的bean
//缺陷：不能够根据class类似的方法生成对象。但是已经能实现基本操作了。
@SuppressWarnings("unchecked")
public class BeanUtils {
	private static ApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");

	@SuppressWarnings("unchecked")
    public static <T> T getBean(String beanName) {
		return (T) context.getBean(beanName);

	}
}
