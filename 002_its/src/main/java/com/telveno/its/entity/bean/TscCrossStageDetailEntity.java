/*
 * Serializable bean for one stage detail, holding a nested phase entity and scalar fields. Lombok
 * generates getters and setters only, not equals or toString.
 */
package com.telveno.its.entity.bean;

import java.io.Serializable;

import org.springframework.data.annotation.Transient;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TscCrossStageDetailEntity implements Serializable {
	private static final long serialVersionUID = -6811836160446094018L;
	
	private TscCrossPhaseEntity phase;
	private String id;
	private Integer sxh;
	private String jdid;
	private String xwid;
	private Integer wqdsj;
	private Integer zjssj;
	
	@Transient
	private String xwmc;


}
