/*
 * Reads beans through BeanUtils.getBean. It checks the two memcached lists against the test
 * context's expected values, and checks that an unknown name fails with
 * NoSuchBeanDefinitionException instead of returning null.
 */
package com.upyun.common.config;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

public class BeanUtilsTest {

    @Test
    public void memcachedListsFromContext() {
        // getBean is generic, so the result is assigned to the list type without a cast. Only the
        // first node's host is checked.
        List<InetSocketAddress> nodes = BeanUtils.getBean("memcachedNodes");
        assertEquals(2, nodes.size());
        assertEquals("localhost", nodes.get(0).getHostString());
        assertEquals(11211, nodes.get(0).getPort());
        assertEquals(11212, nodes.get(1).getPort());

        List<Integer> pools = BeanUtils.getBean("memcachedBuilderPools");
        assertEquals(Arrays.asList(1, 1), pools);
    }

    @Test(expected = NoSuchBeanDefinitionException.class)
    public void unknownBean() {
        BeanUtils.getBean("noSuchBean");
    }
}
