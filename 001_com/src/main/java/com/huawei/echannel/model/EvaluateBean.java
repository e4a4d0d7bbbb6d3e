/*
 * Serializable evaluation holding four integer scores, a free-text appraisal and a row index.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * Does not extend BaseResponse and carries none of its metadata fields.
 */
public class EvaluateBean implements Serializable{
		private static final long serialVersionUID = 4786531726503788466L;
        /**
         * The fields are public as well as having accessors, so code can change them without the
         * setters; scores read 0 until set and no range is enforced.
         */
        public int fractionOrder;
        public int fractionStockup;
        public int fractionTransport;
        public int fractionShip;
        public String appraise;
        /**
         * An int here, whereas the other models hold rowIdx as a string.
         */
        public int rowIdx;
        
        public String getAppraise() {
            return appraise;
        }
        public void setAppraise(String appraise) {
            this.appraise = appraise;
        }
        public int getFractionOrder() {
            return fractionOrder;
        }
        public void setFractionOrder(int fractionOrder) {
            this.fractionOrder = fractionOrder;
        }
        public int getFractionShip() {
            return fractionShip;
        }
        public void setFractionShip(int fractionShip) {
            this.fractionShip = fractionShip;
        }
        public int getFractionStockup() {
            return fractionStockup;
        }
        public void setFractionStockup(int fractionStockup) {
            this.fractionStockup = fractionStockup;
        }
        public int getFractionTransport() {
            return fractionTransport;
        }
        public void setFractionTransport(int fractionTransport) {
            this.fractionTransport = fractionTransport;
        }
		public int getRowIdx() {
			return rowIdx;
		}
		public void setRowIdx(int rowIdx) {
			this.rowIdx = rowIdx;
		}
}
