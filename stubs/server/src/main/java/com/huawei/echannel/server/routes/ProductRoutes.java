// Stand-in for the backend servers: the goods query of the product-type plug-in (data/products.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonObject;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

/** lepus queryProduct: products by name, type and line (each where sent; none sent: all), paged: {"result":[{productName,productType,productLine,sla}]}. */
public class ProductRoutes implements Routes {
    @Override
    public void register(final StandInServer server) {
        server.lepus("queryProduct", c -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject p : Json.objects(Json.arr(server.data("products"), "products"))) {
                if (Json.fuzzy(p, c.arg("productName"), "productName")
                        && Json.oneOf(p, "productType", c.arg("productType"))
                        && Json.oneOf(p, "productLine", c.arg("productLine"))) {
                    found.add(p);
                }
            }
            JsonObject out = new JsonObject();
            out.add("result", Json.page(found, c.curPage(), c.pageSize()));
            return out;
        });
    }
}
