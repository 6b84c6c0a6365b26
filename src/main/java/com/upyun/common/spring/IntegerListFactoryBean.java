/*
 * Spring FactoryBean that turns the string given to setStringValue into a list of Integers, split
 * on commas or semicolons. isSingleton returns false, so each request runs getObject again and
 * parses the string again.
 */
package com.upyun.common.spring;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.FactoryBean;

/**
 * This is to be injected a list of integers separated by ',' (comma) or ';' (semicolon) like "1,2,3".
 */
public class IntegerListFactoryBean implements FactoryBean<List<Integer>> {

    private String stringValue;

    @Override
    public List<Integer> getObject() throws Exception {
        if (stringValue == null) {
            // An unset value yields null rather than an empty list.
            return null;
        }
        // "1,2;3" splits into three parts, giving [1, 2, 3]. Parts are not trimmed, so "1, 2"
        // makes Integer.valueOf throw NumberFormatException.
        String[] strs = stringValue.split("[,;]");
        List<Integer> result = new ArrayList<>(strs.length);
        for (String s : strs) {
            result.add(Integer.valueOf(s));
        }
        return result;
    }

    @Override
    public Class<?> getObjectType() {
        return List.class;
    }

    @Override
    public boolean isSingleton() {
        return false;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

}
