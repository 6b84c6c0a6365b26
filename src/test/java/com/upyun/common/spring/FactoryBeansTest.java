/*
 * Checks the two factory beans that build lists from one configured string. getObject returns null
 * until setStringValue is called, then parses the stored text.
 */
package com.upyun.common.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FactoryBeansTest {

    @Test
    public void inetSocketAddressList() throws Exception {
        InetSocketAddressListFactoryBean bean = new InetSocketAddressListFactoryBean();
        assertNull(bean.getObject());

        // Entries are separated by ';' and each host:port becomes an InetSocketAddress.
        bean.setStringValue("localhost:1;localhost:2");
        List<InetSocketAddress> list = bean.getObject();
        assertEquals(2, list.size());
        assertEquals("localhost", list.get(0).getHostString());
        assertEquals(1, list.get(0).getPort());
        assertEquals(2, list.get(1).getPort());
    }

    @Test
    public void integerList() throws Exception {
        IntegerListFactoryBean bean = new IntegerListFactoryBean();
        assertNull(bean.getObject());

        // Both ',' and ';' split the numbers, so "1,2;3" gives [1, 2, 3].
        bean.setStringValue("1,2;3");
        assertEquals(Arrays.asList(1, 2, 3), bean.getObject());
    }
}
