/*
 * Overview: Loads a YAML resource for @PropertySource. When no name is given, the resource's file
 * name is used. The loader yields one property source per YAML document, and only the first is
 * returned. An empty file yields an empty list, so get(0) throws IndexOutOfBoundsException.
 */
package com.telveno.its.config;

import java.io.IOException;
import java.util.List;

import org.springframework.boot.env.YamlPropertySourceLoader;
import org.springframework.core.env.PropertySource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertySourceFactory;

/**
 * 让 @PropertySource 读取 yml 文件
 */
public class YamlPropertySourceFactory implements PropertySourceFactory {

    @Override
    public PropertySource<?> createPropertySource(String name, EncodedResource resource) throws IOException {
        String sourceName = name != null ? name : resource.getResource().getFilename();
        List<PropertySource<?>> sources = new YamlPropertySourceLoader().load(sourceName, resource.getResource());
        return sources.get(0);
    }
}
