// Stands in for Baidu search's MKShareUrlResult: a short link to share (no search here produces one).
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
