/*
 * Overview: A serializable holder with only a string id, through Lombok accessors.
 */
package com.telveno.its.entity.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TscCrossPhaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
}
