/*
 * Extends a branch record with its lanes and a free-form map of branch metrics, giving a nested
 * view rather than a mapped table row. Both collections start empty, so callers can add to them
 * without null checks.
 */
package com.telveno.its.entity.bean;

import com.telveno.its.entity.TsoBranch;
import com.telveno.its.entity.TsoLane;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 路口分支信息级联实体模型
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "BranchExtend", description = "路口分支信息级联实体模型")
public class BranchExtend extends TsoBranch implements Serializable {
    private static final long serialVersionUID = 2440985034944622458L;

    /**
     * Because callSuper = false, the generated equals and hashCode compare only lanes and idx and
     * leave out the inherited TsoBranch fields.
     */
    @ApiModelProperty(position = 0, required = true, dataType = "List", value = "车道集合", name = "lanes")
    private List<TsoLane> lanes = new ArrayList<TsoLane>();
    
    @ApiModelProperty(position = 1, required = true, dataType = "Map", value = "分支指标", name = "idx")
    private Map<String,Object> idx = new HashMap<>();
    
}
