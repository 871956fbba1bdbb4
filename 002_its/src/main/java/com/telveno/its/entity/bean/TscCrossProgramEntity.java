/*
 * Serializable bean for a crossing program that holds a list of detail entities plus scalar
 * fields. Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.telveno.its.entity.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TscCrossProgramEntity implements Serializable {
	private static final long serialVersionUID = -5809045334194823718L;
	
	/**
	 * Starts as an empty ArrayList, so the getter returns a non-null list unless a setter replaces
	 * it with null.
	 */
	private List<TscCrossProgramDetailEntity> programDetails = new ArrayList<TscCrossProgramDetailEntity>();
	private String faid;
	private Integer fah;
	private String lkid;
	private String famc;
	private Integer zqsc; //周期时长
	private Integer xwc; //相位差
	private String bz;
	private String sfyylb; //是否运用于轮播


}
