/*
 * Overview: A dictionary row that groups entries by type, such as "900100", and gives each a code
 * and name. The id is generated by database auto-increment and is filled back into the entity
 * after an insert. Chained setters return this, so a row can be built in one expression, such as
 * new SysTCode().setType(t).setCode(c).setName(n).
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 系统字典表
 */
@ApiModel(value = "SysTCode", description = "系统字典")
@TableName(value = "sys_t_code")
@Data
@Accessors(chain = true)
public class SysTCode implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "数据ID")
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @ApiModelProperty(value = "字典类型 如900100")
    @TableField("type")
    private String type;

    @ApiModelProperty(value = "编码")
    @TableField("code")
    private String code;

    @ApiModelProperty(value = "名称")
    @TableField("name")
    private String name;
}
