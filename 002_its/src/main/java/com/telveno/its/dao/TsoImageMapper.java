/*
 * Data access for TsoImage rows, with single, batch and edit writes and a query returning strings,
 * on top of the inherited BaseMapper CRUD.
 */
package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.TsoImage;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TsoImageMapper extends BaseMapper<TsoImage> {

    /**
     * 图片插入
     * @param item 图片
     * @return
     */
    int insertImage(@Param("item") TsoImage item);

    int insertImages(@Param("list") List<TsoImage> images);



    /**
     * 修改图片
     * @param tsoImage
     * @return
     */
    int editImage(@Param("item") TsoImage tsoImage);

    List<String> getBasePhaseImage();



}
