package com.upyun.common.spring;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.FactoryBean;

/**
 * This is to be injected a list of inet addresses in the format "host:port" like "localhost:1978".
 * Multiple inet addresses are separated by ',' (comma) or ';' (semicolon).
 */
public class InetSocketAddressListFactoryBean implements FactoryBean<List<InetSocketAddress>> {

    private String stringValue;

    @Override
    public List<InetSocketAddress> getObject() throws Exception {
        // A missing value yields null, not an empty list.
        if (stringValue == null) {
            return null;
        }
        // Splits on comma or semicolon, so "a:1;b:2" gives two entries. Spaces are not trimmed,
        // and an entry with no ':' or a non-numeric port makes getObject throw.
        String[] strs = stringValue.split("[,;]");
        List<InetSocketAddress> result = new ArrayList<>(strs.length);
        for (String s : strs) {
            String[] addr = s.split(":");
            result.add(new InetSocketAddress(addr[0], Integer.valueOf(addr[1])));
        }
        return result;
    }

    @Override
    public Class<?> getObjectType() {
        return List.class;
    }

    /**
     * Not a singleton, so each lookup parses the string again and returns a new list.
     */
    public boolean isSingleton() {
        return false;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

}
