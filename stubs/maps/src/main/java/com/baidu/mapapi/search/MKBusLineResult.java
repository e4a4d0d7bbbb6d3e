// Stands in for Baidu search's MKBusLineResult: details of a bus line (no search here produces one).
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
