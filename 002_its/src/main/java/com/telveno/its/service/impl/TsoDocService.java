/*
 * Documents store their map content as a JSON string in docMap. findById parses it into jsonMap
 * and clears docMap, so callers get only the parsed form. addDoc stamps a new id and creation time
 * before inserting, and adds inserts a list in one transaction. The list query picks one of three
 * mapper queries by docType, and the paged variant reads page number and size from the query's own
 * PageQueryBean.
 */
package com.telveno.its.service.impl;

import com.alibaba.fastjson.JSON;
import com.telveno.its.aspect.SortAop;
import com.telveno.its.dao.TsoDocMapper;
import com.telveno.its.entity.TsoDoc;
import com.telveno.its.entity.bean.PageQueryBean;
import com.telveno.its.entity.query.TsoDocQuery;
import com.telveno.its.service.BaseService;
import com.telveno.its.util.NumberUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TsoDocService implements BaseService<TsoDocMapper, TsoDoc> {

    @Resource
    private TsoDocMapper mapper;

    @Resource
    private SqlSessionTemplate sqlSessionTemplate;

    @Override
    public TsoDocMapper getMapper() {
        return mapper;
    }

    @Override
    public TsoDoc findById(String id) {
        TsoDoc tsoDoc = mapper.findById(id);
        // When docMap is null, the document is returned with docMap and jsonMap as loaded.
        if (null != tsoDoc && null != tsoDoc.getDocMap()) {
            String docMap = tsoDoc.getDocMap();
            tsoDoc.setDocMap(null);
            // fastjson returns an object, array or plain value depending on the text, and throws
            // on malformed JSON.
            Object jsonMap = JSON.parse(docMap);
            tsoDoc.setJsonMap(jsonMap);
        }
        return tsoDoc;
    }

    public Integer addDoc(TsoDoc tsoDoc) {
        // Any id the caller supplied is replaced by a fresh uuid.
        tsoDoc.setId(NumberUtils.uuid());
        tsoDoc.setCreateTime(new Date());
        return mapper.add(tsoDoc);
    }

    @Transactional(rollbackFor = Exception.class)
    public int adds(List<TsoDoc> list) {
        // Unlike addDoc, no id or creation time is set here; the entities are inserted as given,
        // and one failure rolls back the batch.
        return mapper.batchAdd(list);
    }

    /**
     * 列表查询
     *
     * @param query 查询条件
     * @return 返回值
     */
    @SortAop(typeClass = TsoDoc.class)
    public List<TsoDoc> selectDocs(@Nullable TsoDocQuery query) {
        List<TsoDoc> tsoDocs = new ArrayList<>();
        // docType "1", "2" and "4" select the single, line and area queries. Any other value, null
        // included, returns an empty list without running a query.
        if ("1".equals(query.getDocType())) {
            tsoDocs = mapper.selectSingleDocs(query);
        } else if ("2".equals(query.getDocType())) {
            tsoDocs = mapper.selectLineDocs(query);
        } else if ("4".equals(query.getDocType())) {
            tsoDocs = mapper.selectAreaDocs(query);
        }
        return tsoDocs;
    }

    /**
     * 列表查询（分页）
     *
     * @param query 查询条件
     * @return 返回值
     */
    @SortAop(typeClass = TsoDoc.class)
    public PageInfo<TsoDoc> selectDocsByPage(@Nullable TsoDocQuery query) {
        // The query, its page bean and both numbers must be present, because a null Integer fails
        // when it is unboxed into startPage.
        PageQueryBean page = query.getPage();
        Integer pageNum = page.getPageNum();
        Integer pageSize = page.getPageSize();
        return PageHelper.startPage(pageNum, pageSize)
                .doSelectPageInfo(() -> selectDocs(query));
    }


}
