package com.huawei.echannel.provisibility.modle;

import java.io.Serializable;
import java.util.List;

/**
 * Site counts of one delivery state (completed, partial or undone), one count per stage code.
 */
public class ItemCountBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<CountDescriptioncodeBean> datalist;

    public static class CountDescriptioncodeBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Stage code "1".."6".
         */
        private String descriptioncode;

        private String count;

        public String getDescriptioncode() {
            return descriptioncode;
        }

        public String getCount() {
            return count;
        }
    }
}
