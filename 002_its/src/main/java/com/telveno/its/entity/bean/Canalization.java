/*
 * Extends a cross record with its branches, each a BranchExtend holding lanes, so one object
 * carries the cross, branch and lane hierarchy. Setters return this for chaining, and equality
 * leaves out the inherited TsoCross fields.
 */
package com.telveno.its.entity.bean;

import com.telveno.its.entity.TsoCross;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 渠化实体类
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@ApiModel(value = "Canalization", description = "渠化实体类")
public class Canalization extends TsoCross implements Serializable {

    private static final long serialVersionUID = -6182056299276530856L;

    /**
     * Starts as an empty ArrayList, so it is non-null unless replaced.
     */
    @ApiModelProperty(position = 0, required = true, dataType = "List", value = "路口分支集合", name = "branches")
    private List<BranchExtend> branches = new ArrayList<>();

}
