/*
 * Fixed table of system code categories, each holding a lookup key, a display name and a numeric
 * code string. Callers reach an entry by key through getPara and then read its name or code
 * through the getters.
 */
package com.telveno.its.common;

public class SysCodeConst {

    /**
     * 系统编码表常量
     */
    public static enum CACHE_CODE {
        QYLX("QYLX", "区域类型", "900100"),
        ZQYLX("ZQYLX", "子区域类型", "900101"),
        SBLX("SBLX", "设备类型", "900200"),
        CDZX("CDZX", "车道转向", "900300"),
        SFXBM("SFXBM", "4方向编码", "900400"),
        BFXBM("BFXBM", "8方向编码", "900401"),
        DLDJ("DLDJ","道路等级","900500"),
        CDFHZX("CDFHZX","车道复合转向","900600"),
        XGPGBG("XGPGBG", "效果评估报告", "900700");

        private String key;
        private String name;
        private String code;


        private CACHE_CODE(String key, String name, String code) {
            this.key = key;
            this.name = name;
            this.code = code;
        }

        /**
         * Scans the constants in declaration order and returns the first whose key field equals
         * the argument, so "SBLX" yields SBLX with code "900200". An unknown or null key returns
         * null, so callers must check the result.
         */
        public static CACHE_CODE getPara(String key){
            for(CACHE_CODE en : CACHE_CODE.values()){
                if(en.key.equals(key)){
                    return en;
                }
            }
            return null;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }


    }
}
