/*
 * Stores images as raw bytes through TsoImageMapper and converts them to and from Base64 text.
 * Incoming text may carry a "data:image/...;base64," prefix, which is stripped before decoding.
 * Outgoing text always gets a jpg data prefix. getImage instead writes the stored bytes straight
 * into an HTTP response.
 */
package com.telveno.its.service.impl;

import com.telveno.its.dao.TsoImageMapper;
import com.telveno.its.entity.TsoImage;
import com.telveno.its.service.BaseService;
import com.telveno.its.util.NumberUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class TsoImageService implements
        BaseService<TsoImageMapper, TsoImage> {

    private static final Logger log = LoggerFactory.getLogger("【图片业务层】");

    @Resource
    private TsoImageMapper mapper;

    @Override
    public TsoImageMapper getMapper() {
        return this.mapper;
    }

    public String addImage(String base64) {
        TsoImage entity = wrapImage(base64);
        // Returns the generated id only when the insert reports at least one affected row,
        // otherwise null.
        return this.mapper.insertImage(entity) > 0 ? entity.getId() : null;
    }

    /**
     * 组装图片实体
     */
    private TsoImage wrapImage(String base64) {

        // The regex matches any data-URL image prefix; replaceFirst removes only the first one and
        // leaves unprefixed text unchanged, while malformed Base64 makes decode throw
        // IllegalArgumentException.
        String old = "data:image/(.*?);base64,";
        base64 = base64.replaceFirst(old, "");
        byte[] blob = Base64.getDecoder().decode(base64);
        TsoImage entity = new TsoImage();
        // Each wrapped image gets a fresh id here, so addImages cannot report which ids were
        // created.
        String id = NumberUtils.uuid();
        entity.setId(id);
        entity.setContent(blob);
        return entity;
    }

    /**
     * 添加多个图片
     */
    public boolean addImages(List<String> base64s) {

        // A null or empty list throws IllegalArgumentException before any insert runs.
        Assert.notEmpty(base64s, "base64s数据不能为空");
        List<TsoImage> entitys = base64s.stream().map(this::wrapImage).collect(Collectors.toList());
        // Succeeds only when every row was inserted: three images with a count of 2 yields false.
        return this.mapper.insertImages(entitys) == base64s.size();
    }

    /**
     * 通过id获取base64文本
     */
    public String getBase64ById(String imgId) {
        TsoImage img = this.mapper.selectById(imgId);
        if (null == img) {
            return null;
        }
        byte[] content = img.getContent();
        // The jpg label is fixed and does not depend on the stored bytes.
        String photo = "data:image/jpg;base64," + Base64.getEncoder().encodeToString(content);
        return photo;
    }

    /**
     * 通过id获取图片
     */
    public void getImage(String imgId, HttpServletResponse rsp) {
        OutputStream out = null;
        try {
            // An unknown id answers 404, a failed read or write 500.
            TsoImage img = this.mapper.selectById(imgId);
            if (null == img) {
                rsp.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            byte[] buf = img.getContent();
            rsp.setContentType("image/*");
            out = rsp.getOutputStream();
            out.write(buf);
        } catch (Exception e) {
            log.error("获取图片失败{}", imgId);
            e.printStackTrace();
            // The 500 status only reaches the client if the response is not yet committed.
            rsp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        } finally {
            // out stays null when the id was unknown or the failure came before getOutputStream.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    log.error("获取图片失败{}", imgId);
                }
            }
        }
    }

    public List<String> getBasePhaseImage() {
        return this.mapper.getBasePhaseImage();
    }

    /**
     * 修改图片
     */
    public boolean editImage(String imgId, String base64) {
        TsoImage entity = new TsoImage();
        entity.setId(imgId);
        String old = "data:image/(.*?);base64,";
        base64 = base64.replaceFirst(old, "");
        byte[] blob = Base64.getDecoder().decode(base64);
        entity.setContent(blob);
        // Updates the existing row by id; false means no row matched.
        int ok = this.mapper.editImage(entity);
        return ok > 0;
    }

}
