/*
 * Data access for TsoDoc rows: four selects share the TsoDocQuery shape, each bound to its own
 * statement, beside a lookup by id and single and batch inserts.
 */
package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.TsoDoc;
import com.telveno.its.entity.query.TsoDocQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TsoDocMapper extends BaseMapper<TsoDoc> {



    List<TsoDoc> selectSingleDocs(@Param("query") TsoDocQuery query);

    List<TsoDoc> selectLineDocs(@Param("query") TsoDocQuery query);

    List<TsoDoc> selectAreaDocs(@Param("query") TsoDocQuery query);

    List<TsoDoc> selectDocs(@Param("query") TsoDocQuery query);

    TsoDoc findById(@Param("id")String id);

    int add(@Param("item") TsoDoc tsoDoc);

    /**
     * 批量添加
     * @param tsoDocs 文档集合
     * @return
     */
    int batchAdd(List<TsoDoc> tsoDocs);

}
