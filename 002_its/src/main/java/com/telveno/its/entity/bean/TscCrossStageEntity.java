/*
 * Serializable bean for a crossing stage that owns a list of stage details and scalar fields.
 * Lombok @Data supplies accessors, equals, hashCode and toString, and these include the detail
 * list.
 */
package com.telveno.its.entity.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.data.annotation.Transient;

import lombok.Data;

@Data
public class TscCrossStageEntity implements Serializable {
	private static final long serialVersionUID = -6839070618219685825L;

	/**
	 * Initialised empty so callers can add details without a null check.
	 */
	private List<TscCrossStageDetailEntity> stageDetails = new ArrayList<TscCrossStageDetailEntity>();
	
	private String jdid;
	private Integer jdh;
	private String jdmc;
	private String jdbm;
	private String lkid;
	private String cxlx;
	private String jdjz;
	private String jdpb;
	private Integer sysj;
	private Integer yxsj;
	private String tpid1;
	private String tpid2;
	private String rjxq;
	private String jdzt;
	
	/**
	 * Spring Data mapping skips both base64 fields, but they stay in Java serialization and in the
	 * generated equals and toString.
	 */
	@Transient
	private String base64_1;
	@Transient
	private String base64_2;

}
