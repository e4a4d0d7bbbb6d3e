// Stands in for ksoap2's SoapObject: a named element in a namespace with ordered named properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<String> propertyNames = new ArrayList<String>();
    private final List<Object> propertyValues = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Adds a property; values are written as their text, a SoapObject as a nested element. */
    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    /**
     * The first property of that name: text for a simple element, a SoapObject for one with child
     * elements. A missing name throws RuntimeException.
     */
    public Object getProperty(String name) {
        int index = propertyNames.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return propertyValues.get(index);
    }

    String getNamespace() {
        return namespace;
    }

    String getName() {
        return name;
    }

    int getPropertyCount() {
        return propertyNames.size();
    }

    String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    Object getPropertyValue(int index) {
        return propertyValues.get(index);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyNames.size(); i++) {
            sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
