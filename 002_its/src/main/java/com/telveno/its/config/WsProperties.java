/*
 * Holds two strings, read from the global and earlyWarning keys through @Value. Spring binds them
 * from the websocket-config.yml property source, and Lombok generates the accessors.
 */
package com.telveno.its.config;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

@Data
@Component
@PropertySource("classpath:websocket-config.yml")
@ConfigurationProperties(prefix = "channel")
public class WsProperties {

	@Value("${global}")
	private String global;

	@Value("${earlyWarning}")
	private String earlyWarning;

}
