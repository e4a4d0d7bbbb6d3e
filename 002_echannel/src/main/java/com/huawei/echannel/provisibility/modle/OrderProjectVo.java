package com.huawei.echannel.provisibility.modle;

import java.io.Serializable;

/**
 * A project found by a project search of the PO list.
 */
public class OrderProjectVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
