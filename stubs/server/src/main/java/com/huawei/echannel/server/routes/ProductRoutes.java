// Stand-in for the backend servers: the goods query of the product-type plug-in (data/products.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonObject;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

/** lepus queryProduct: products by name, or by type and line, paged: {"result":[{productName,productType,productLine,sla}]}. */
public class ProductRoutes implements Routes {
    @Override
    public void register(final StandInServer server) {
        server.lepus("queryProduct", c -> {
            List<JsonObject> found = new ArrayList<JsonObject>();
            boolean byName = c.args.has("productName");
            for (JsonObject p : Json.objects(Json.arr(server.data("products"), "products"))) {
                boolean match = byName ? Json.fuzzy(p, c.arg("productName"), "productName")
                        : Json.str(p, "productType").equals(c.arg("productType"))
                            && Json.str(p, "productLine").equals(c.arg("productLine"));
                if (match) {
                    found.add(p);
                }
            }
            JsonObject out = new JsonObject();
            out.add("result", Json.page(found, c.curPage(), c.pageSize()));
            return out;
        });
    }
}
