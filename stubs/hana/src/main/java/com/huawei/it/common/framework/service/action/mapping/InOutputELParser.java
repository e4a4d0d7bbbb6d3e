// Stand-in for the Hana framework's parser of an action's input/output EL names.
package com.huawei.it.common.framework.service.action.mapping;

public class InOutputELParser
{
    /** "${name}" or "#{name}" gives "name"; any other text is returned unchanged. */
    public static String getInOutputKey(String el)
    {
        if (el != null && el.length() > 3 && (el.startsWith("${") || el.startsWith("#{")) && el.endsWith("}"))
        {
            return el.substring(2, el.length() - 1).trim();
        }
        return el;
    }
}
