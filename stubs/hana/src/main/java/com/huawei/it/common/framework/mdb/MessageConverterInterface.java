// Stand-in for the Hana framework's MDB hook that turns a JMS message into a framework request XML.
package com.huawei.it.common.framework.mdb;

import com.huawei.it.common.exception.ApplicationException;

import javax.jms.Message;

public interface MessageConverterInterface
{
    String execute(Message message) throws ApplicationException;
}
