/*
 * Builds a single-sheet .xls workbook in memory with Apache POI from column titles, matching map
 * keys and rows of maps, then streams it to an HTTP response as a file download. download checks
 * that titles and keys have the same length, builds the workbook through getHSSFWorkbook, sets the
 * download headers and writes the workbook. An error during building or writing is logged and
 * turns into a 500 status.
 */
package com.telveno.its.util;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public class ExcelUtil {

    private static final Logger log = LoggerFactory.getLogger("【Excel工具类】");


    /**
     * Row 0 holds the titles in bold, centred cells. Data row j+1 comes from list element j, with
     * one cell per key in titleKeys order. The deprecated POI constants are the reason for the
     * suppression.
     */
    @SuppressWarnings("deprecation")
    private static HSSFWorkbook getHSSFWorkbook(String sheetName, String[] title, String[] titleKeys, List<Map<String, Object>> list) {
        // 创建excel工作簿
        HSSFWorkbook wb = new HSSFWorkbook();
        // 创建第一个sheet（页），并命名
        HSSFSheet sheet = wb.createSheet(sheetName);

        // 创建两种单元格格式
        HSSFCellStyle cs = wb.createCellStyle();
        HSSFCellStyle cs2 = wb.createCellStyle();

        // 设置第一种单元格的样式（用于列名）
        cs.setHidden(true);
        cs.setAlignment(CellStyle.ALIGN_CENTER);

        // 创建列名字体（加粗）
        HSSFFont f = wb.createFont();
        f.setBoldweight(Font.BOLDWEIGHT_BOLD);
        cs.setFont(f);

        // 创建第一行
        HSSFRow row = sheet.createRow(0);

        //设置表头
        HSSFCell hc = null;
        for (int i = 0; i < title.length; i++) {
            hc = row.createCell(i);
            hc.setCellValue(title[i]);
            // POI column width is in 1/256 of a character, and the title length uses the platform
            // default charset. For example, a four-character Chinese title is 8 bytes in GBK,
            // giving 8*2*256+200 = 4296, or 12 bytes in UTF-8, giving 6344.
            sheet.setColumnWidth(i, title[i].getBytes().length * 2 * 256 + 200);  //列宽自适应，中文为2个字节
            hc.setCellStyle(cs);
        }

        cs2.setHidden(true);
        cs2.setAlignment(CellStyle.ALIGN_CENTER);

        // An empty list produces a sheet with only the title row.
        for (int j = 0; j < list.size(); j++) {
            // 创建一行
            row = sheet.createRow(j + 1);
            Map<String, Object> hashMap = list.get(j);
            for (int i = 0; i < titleKeys.length; i++) {
                //                使用object封装数据，这样就做到了通过多种数据类型时也可以使用该方法
                Object object = hashMap.get(titleKeys[i]);
                HSSFCell xc = row.createCell(i);

                xc.setCellStyle(cs2);

                //                如果列名数组里面有东西的话直接赋值给相应的单元格，如果是null那就设置为序号赋值
                if (titleKeys[i] == null) {
                    // A null key makes a sequence-number column: list element j is numbered j+1,
                    // so the first data row shows 1.
                    xc.setCellValue(j + 1);
                } else {
                    // Double and BigDecimal values go through their string form to
                    // NumberUtils.parseBigDecimal with 2. A null result is written as 0.
                    if (object instanceof Double || object instanceof BigDecimal) {
                        BigDecimal b = new BigDecimal(String.valueOf(object));
                        Double comInsurPre = NumberUtils.parseBigDecimal(b, 2);
                        xc.setCellValue(null == comInsurPre ? 0d : comInsurPre);
                    } else if (object instanceof Integer) {
                        xc.setCellValue((Integer) object);
                    } else if (object instanceof Float) {
                        BigDecimal b = new BigDecimal(String.valueOf(object));
                        Double comInsurPre = NumberUtils.parseBigDecimal(b, 2);
                        xc.setCellValue(comInsurPre == null ? 0 : comInsurPre.floatValue());
                    } else {
                        // Everything else, including Long, Short and Date, is written as text by
                        // String.valueOf. A key missing from the row writes the text "null".
                        xc.setCellValue(String.valueOf(object));
                    }

                }
            }
        }
        return wb;
    }

    /**
     * excel文件下载
     *
     * @param response
     * @param fileName  文件名
     * @param sheetName 表名
     * @param title     表头
     * @param titleKeys 表字段
     * @param list      数据
     */
    public static void download(HttpServletResponse response, String fileName, String sheetName, String[] title,
                                String[] titleKeys, List<Map<String, Object>> list) {
        // title drives the header cells and titleKeys drives the data cells. A length mismatch
        // throws IllegalArgumentException before anything is written and before the try.
        Assert.isTrue(title.length == titleKeys.length, "表头title与表字段titleKeys长度不一致");
        OutputStream out = null;
        try {
            // 获取工作簿
            HSSFWorkbook wb = getHSSFWorkbook(sheetName, title, titleKeys, list);
            // 设置响应头
            response.setContentType("application/octet-stream");
            response.addHeader("content-type", "application/x-msdownload;");
            // The name is turned into GB2312 bytes and read back as ISO-8859-1, so each byte
            // passes through the header unchanged. ".xls" is appended, so fileName should not
            // include it.
            response.setHeader("Content-disposition",
                    "attachment; filename=" + new String(fileName.getBytes("gb2312"), "ISO8859-1") + ".xls");
            // 获取输出流
            out = response.getOutputStream();
            wb.write(out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            log.error("下载excel失败: {}", e.getMessage(), e);
            // The status can only change while the response is uncommitted. If writing failed
            // partway, part of the file may already have been sent.
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        } finally {
            try {
                if (out != null) {
                    // Closing the servlet output stream ends the response body. A failure while
                    // closing is only logged.
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.error("下载excel失败");
            }
        }
    }
}
