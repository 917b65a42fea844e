// Stand-in for the product services of the API gateway (goods, groups/tags, categories, labels,
// picture posts, batch share), with the state of each shop kept in memory.
package stubs.gateway;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ProductEndpoints implements Gateway.Endpoints {

    /** The goods lists' tabs: on sale, sold out, in store. */
    static final String ONSALE = "onsale";
    static final String OUTSTOCK = "outstock";
    static final String INVENTORY = "inventory";

    /**
     * One catalogue for every shop: id, parent, name; a node without children is a leaf. No id is a
     * business id of part "shop" ({@link ShopEndpoints#BUSINESSES}): the label call takes either.
     */
    private static final Object[][] CATEGORIES = {
            {10000100L, 0L, "Clothing"}, {10000200L, 0L, "Shoes"}, {10000300L, 0L, "Bags"},
            {10000010L, 10000100L, "Dresses"}, {10000011L, 10000100L, "Shirts"},
            {10000012L, 10000100L, "Trousers"}, {10000020L, 10000200L, "Sneakers"},
            {10000021L, 10000200L, "Boots"}, {10000030L, 10000300L, "Handbags"},
            {10000031L, 10000300L, "Backpacks"},
    };

    private static final String[][] UNITS = {{"1", "piece"}, {"2", "pair"}, {"3", "box"}, {"4", "set"}};

    final Map<String, Shop> shops = new HashMap<>();
    private Gateway gateway;

    /** A shop's goods, groups and picture posts. */
    static final class Shop {
        final Map<Long, Map<String, Object>> items = new LinkedHashMap<>();
        final Map<Long, Map<String, Object>> groups = new LinkedHashMap<>();
        final List<Map<String, Object>> picGoods = new ArrayList<>();
        long nextItem = 1001;
        long nextGroup = 101;
        long nextPic = 1;
        /** The shop's member (VIP) level: goods limited to members carry its id. */
        final long memberLevel;

        Shop(long kdtId) {
            memberLevel = kdtId * 10 + 1;
        }
    }

    @Override
    public void register(Gateway gateway) {
        this.gateway = gateway;
        gateway.api("youni.goods.group/1.0.0/get", call -> groupList(shop(call)));
        gateway.api("youni.goods.group/1.0.0/getbypage", this::groupPage);
        gateway.api("youni.goods.list/1.0.0/get", this::list);
        gateway.api("youni.goods.list/1.0.0/getbytag", this::listByTag);
        gateway.api("youni.goods.search/1.0.0/get", this::search);
        gateway.api("youni.goods.item/1.0.0/getdetail", call -> find(shop(call), call));
        gateway.api("youni.goods.item/1.0.0/get", call -> find(shop(call), call));
        gateway.api("youni.goods.item/1.0.0/add", this::add);
        gateway.api("youni.goods.item/1.0.0/update", this::update);
        gateway.api("kdt.item.update/1.0.0/listing", call -> listing(call, true));
        gateway.api("kdt.item.update/1.0.0/delisting", call -> listing(call, false));
        gateway.api("kdt.item/1.0.0/delete", call -> {
            Shop shop = shop(call);
            shop.items.remove(item(shop, longParam(call, "num_iid")).get("num_iid"));
            return success();
        });
        gateway.api("kdt.items/1.0.0/delete", call -> {
            Shop shop = shop(call);
            for (Map<String, Object> item : items(shop, call.required("num_iids"))) {
                shop.items.remove(item.get("num_iid"));
            }
            return success();
        });
        gateway.api("kdt.items.update/1.0.0/listing", call -> listAll(call, true));
        gateway.api("kdt.items.update/1.0.0/delisting", call -> listAll(call, false));
        gateway.api("kdt.items.update/1.0.0/tag", this::tagItems);
        gateway.api("kdt.items.tag/1.0.0/delete", this::untagItems);
        gateway.api("kdt.itemcategories.tag/1.0.0/add", this::addGroup);
        gateway.api("kdt.itemcategories.tag/1.0.0/update", call -> {
            group(shop(call), longParam(call, "tag_id")).put("name", groupName(call));
            return success();
        });
        gateway.api("kdt.itemcategories.tag/1.0.0/delete", this::deleteGroup);
        gateway.api("youni.goods.defaultsetting/1.0.0/get", call -> defaultSettings());
        gateway.api("youni.goods.category/1.0.0/getByParentId", this::categories);
        gateway.api("youni.goods.category/1.0.0/getSkuByCategoryId", this::skuSuggestions);
        gateway.api("youni.goods.labels/1.0.0/suggest", this::labels);
        gateway.api("youni.member.level/1.0.0/findbykdtid",
                call -> Collections.singletonList(Collections.singletonMap("level_id", shop(call).memberLevel)));
        gateway.api("youni.shop.picgoods/1.0.0/create", this::createPicGoods);
        gateway.api("youni.shop.picgoods/1.0.0/getlist", this::picGoods);
        gateway.api("youni.shop.batchshare/1.0.0/create", this::batchShare);
    }

    /** The goods of a shop as the server holds them (num_iid, title, is_listing, num, tag_ids ...), oldest first. */
    public synchronized List<Map<String, Object>> goods(long kdtId) {
        Shop shop = shops.get(String.valueOf(kdtId));
        return shop == null ? new ArrayList<>() : new ArrayList<>(shop.items.values());
    }

    /** The groups (tags) of a shop: id, name, item_num. */
    public synchronized List<Map<String, Object>> groups(long kdtId) {
        Shop shop = shops.get(String.valueOf(kdtId));
        return shop == null ? new ArrayList<>() : new ArrayList<>(shop.groups.values());
    }

    /** The picture posts of a shop, newest first: id, title, label, imageUrls. */
    public synchronized List<Map<String, Object>> posts(long kdtId) {
        Shop shop = shops.get(String.valueOf(kdtId));
        return shop == null ? new ArrayList<>() : new ArrayList<>(shop.picGoods);
    }

    /** The shop of a call: the one the logged-in account works in (part "services"' accounts). */
    Shop shop(Gateway.Call call) {
        long kdtId = gateway.part(AccountEndpoints.class).shopOf(call);
        if (kdtId <= 0) {
            throw new Gateway.Fail(40020, "no shop chosen");
        }
        return shops.computeIfAbsent(String.valueOf(kdtId), id -> new Shop(kdtId));
    }

    // ---- goods lists

    private Object list(Gateway.Call call) {
        Shop shop = shop(call);
        String type = call.param("type") == null ? ONSALE : call.param("type");
        String group = call.param("group_id");
        String keyword = call.param("q") != null ? call.param("q") : call.param("keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : shop.items.values()) {
            if (type.equals(status(item)) && inGroup(item, group) && matches(item, keyword)) {
                found.add(item);
            }
        }
        return page(call, found);
    }

    private Object listByTag(Gateway.Call call) {
        Shop shop = shop(call);
        String tag = String.valueOf(group(shop, longParam(call, "tag_id")).get("id"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : shop.items.values()) {
            if (inGroup(item, tag) && matches(item, call.param("keyword"))) {
                found.add(item);
            }
        }
        return page(call, found);
    }

    private Object search(Gateway.Call call) {
        Shop shop = shop(call);
        String type = call.param("type");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : shop.items.values()) {
            if ((type == null || type.isEmpty() || type.equals(status(item)))
                    && inGroup(item, call.param("tag_id")) && matches(item, call.param("keyword"))) {
                found.add(item);
            }
        }
        return page(call, found);
    }

    /** Newest first (order_by created:desc, the only order the app asks for), one page of it. */
    private static Map<String, Object> page(Gateway.Call call, List<Map<String, Object>> found) {
        List<Map<String, Object>> sorted = new ArrayList<>(found);
        if (!"created:asc".equals(call.param("order_by"))) {
            Collections.reverse(sorted);
        }
        int pageNo = Math.max(1, intParam(call, "page_no", intParam(call, "page", 1)));
        int size = Math.max(1, intParam(call, "page_size", intParam(call, "pageSize", 20)));
        int from = Math.min(sorted.size(), (pageNo - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("count", sorted.size());
        page.put("list", new ArrayList<>(sorted.subList(from, Math.min(sorted.size(), from + size))));
        return page;
    }

    static String status(Map<String, Object> item) {
        if (!Boolean.TRUE.equals(item.get("is_listing"))) {
            return INVENTORY;
        }
        return ((Number) item.get("num")).intValue() > 0 ? ONSALE : OUTSTOCK;
    }

    private static boolean inGroup(Map<String, Object> item, String groupId) {
        if (groupId == null || groupId.isEmpty() || "0".equals(groupId)) {
            return true;
        }
        return ids((String) item.get("tag_ids")).contains(groupId);
    }

    private static boolean matches(Map<String, Object> item, String keyword) {
        return keyword == null || keyword.isEmpty() || String.valueOf(item.get("title")).contains(keyword);
    }

    // ---- one item

    private Object find(Shop shop, Gateway.Call call) {
        String alias = call.param("alias");
        if (alias != null && !alias.isEmpty()) {
            for (Map<String, Object> item : shop.items.values()) {
                if (alias.equals(item.get("alias"))) {
                    return item;
                }
            }
            throw new Gateway.Fail(50001, "goods not found");
        }
        return item(shop, longParam(call, "goods_id"));
    }

    private Object add(Gateway.Call call) {
        Shop shop = shop(call);
        String title = call.required("title");
        double price = price(call, "price");
        long id = shop.nextItem++;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("num_iid", id);
        item.put("alias", "g" + Long.toString(id * 7919L, 36));
        item.put("title", title);
        item.put("price", price);
        item.put("num", 0);
        item.put("sold_num", 0);
        item.put("tag_ids", "");
        item.put("is_lock", false);
        item.put("created", String.valueOf(System.currentTimeMillis()));
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("intro", "");
        ext.put("labels", "");
        item.put("goods_ext", ext);
        item.put("desc", "");
        item.put("item_tags", new ArrayList<>());
        item.put("item_imgs", new ArrayList<>());
        String base = gateway.url() + "/v2/showcase/goods?alias=" + item.get("alias");
        item.put("detail_url", base);
        item.put("goods_url", base);
        item.put("share_url", base);
        apply(shop, item, call);
        shop.items.put(id, item);
        return success();
    }

    private Object update(Gateway.Call call) {
        Shop shop = shop(call);
        Map<String, Object> item = item(shop, longParam(call, "num_iid"));
        if (call.param("title") != null) {
            call.required("title");
        }
        apply(shop, item, call);
        return success();
    }

    /** Writes the form's fields onto the item, checking them as the server does. */
    @SuppressWarnings("unchecked")
    private void apply(Shop shop, Map<String, Object> item, Gateway.Call call) {
        Map<String, String> p = call.params;
        if (p.containsKey("title")) {
            item.put("title", p.get("title"));
        }
        if (p.containsKey("price")) {
            item.put("price", price(call, "price"));
        }
        if (p.containsKey("quantity")) {
            int quantity = intParam(call, "quantity", 0);
            if (quantity < 0) {
                throw new Gateway.Fail(50002, "quantity must not be negative");
            }
            item.put("num", quantity);
        }
        if (p.containsKey("desc")) {
            item.put("desc", p.get("desc"));
        }
        if (p.containsKey("cid")) {
            long cid = longParam(call, "cid");
            item.put("cid", cid);
            // the quick form names a category of the shop's business instead (no path here)
            item.put("categories", categoryPath(cid));
        }
        if (p.containsKey("retail_price") && !p.get("retail_price").isEmpty()) {
            double retail = price(call, "retail_price");
            if (retail > 0 && retail <= ((Number) item.get("price")).doubleValue()) {
                throw new Gateway.Fail(50003, "retail price must be above the wholesale price");
            }
            item.put("retail_price", retail);
        }
        if (p.containsKey("is_display")) {
            item.put("is_listing", "1".equals(p.get("is_display")));
        }
        if (p.get("skus_with_json") != null && !p.get("skus_with_json").isEmpty()) {
            setSkus(item, p.get("skus_with_json"));
        }
        if (p.containsKey("tag_ids")) {
            Set<String> tags = new LinkedHashSet<>();
            for (String tag : ids(p.get("tag_ids"))) {
                group(shop, Long.parseLong(tag));
                tags.add(tag);
            }
            setTags(shop, item, tags);
        }
        if (p.containsKey("image_ids")) {
            setImages(item, p.get("image_ids"), p.get("keep_item_img_ids"));
        }
        Map<String, Object> ext = (Map<String, Object>) item.get("goods_ext");
        for (String key : new String[]{"labels", "intro"}) {
            if (p.containsKey(key)) {
                ext.put(key, p.get(key));
            }
        }
        if (p.containsKey("level_id") && !p.get("level_id").isEmpty()) {
            long level = longParam(call, "level_id");
            if (level != 0 && level != shop.memberLevel) {
                throw new Gateway.Fail(50008, "member level not found");
            }
        }
        for (String key : new String[]{"level_id", "start_wholesale_num", "is_market_hide"}) {
            if (p.containsKey(key) && !p.get(key).isEmpty()) {
                ext.put(key, Long.parseLong(p.get(key)));
            }
        }
        if (p.containsKey("unit_id")) {
            for (String[] unit : UNITS) {
                if (unit[0].equals(p.get("unit_id"))) {
                    ext.put("unit", unit[1]);
                }
            }
        }
    }

    /** skus_with_json: [{sku_id?, sku_property:{name: value}, sku_price, sku_quantity}] (ProductSkuData.toJson). */
    @SuppressWarnings("unchecked")
    private static void setSkus(Map<String, Object> item, String json) {
        List<Map<String, Object>> skus = new ArrayList<>();
        int total = 0;
        double lowest = Double.MAX_VALUE;
        long nextSku = toLong(item.get("num_iid")) * 100;
        for (Map<String, Object> in : (List<Map<String, Object>>) Gateway.GSON.fromJson(json, List.class)) {
            List<Map<String, String>> properties = new ArrayList<>();
            for (Map.Entry<String, Object> prop : ((Map<String, Object>) in.get("sku_property")).entrySet()) {
                Map<String, String> kv = new LinkedHashMap<>();
                kv.put("k", prop.getKey());
                kv.put("v", String.valueOf(prop.getValue()));
                properties.add(kv);
            }
            int quantity = ((Number) in.get("sku_quantity")).intValue();
            double price = ((Number) in.get("sku_price")).doubleValue();
            if (quantity < 0 || price < 0) {
                throw new Gateway.Fail(50006, "sku price and stock must not be negative");
            }
            Map<String, Object> sku = new LinkedHashMap<>();
            sku.put("sku_id", in.get("sku_id") != null ? toLong(in.get("sku_id")) : ++nextSku + skus.size());
            sku.put("num_iid", item.get("num_iid"));
            sku.put("properties_name_json", Gateway.GSON.toJson(properties));
            sku.put("quantity", quantity);
            sku.put("price", price);
            skus.add(sku);
            total += quantity;
            lowest = Math.min(lowest, price);
        }
        item.put("skus", skus);
        item.put("num", total);
        if (!skus.isEmpty()) {
            item.put("price", lowest);
        }
    }

    /** image_ids: the uploaded images (ids of the upload host, or URLs), kept with the old ones named. */
    @SuppressWarnings("unchecked")
    private void setImages(Map<String, Object> item, String imageIds, String keepIds) {
        List<Map<String, Object>> kept = new ArrayList<>();
        Set<String> keep = ids(keepIds);
        for (Map<String, Object> img : (List<Map<String, Object>>) item.get("item_imgs")) {
            if (keep.contains(String.valueOf(img.get("id")))) {
                kept.add(img);
            }
        }
        List<Map<String, Object>> had = (List<Map<String, Object>>) item.get("item_imgs");
        images:
        for (String image : imageIds.split(",")) {
            image = image.trim();
            if (image.isEmpty() || image.contains("#PLACEHOLDER#")) {
                continue;
            }
            for (Map<String, Object> old : had) {
                // an image the goods has already: kept as it is
                if (image.equals(String.valueOf(old.get("id")))) {
                    if (!kept.contains(old)) {
                        kept.add(old);
                    }
                    continue images;
                }
            }
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("id", image.startsWith("http") ? String.valueOf(image.hashCode() & 0x7fffffff) : image);
            img.put("url", image.startsWith("http") ? image : uploadedUrl(image));
            img.put("thumbnail", img.get("url"));
            img.put("medium", img.get("url"));
            kept.add(img);
        }
        item.put("item_imgs", kept);
        String first = kept.isEmpty() ? null : (String) kept.get(0).get("url");
        item.put("pic_url", first);
        item.put("pic_thumb_url", first);
    }

    /** The address the upload host serves an uploaded image at; an id it never stored is refused. */
    private String uploadedUrl(String id) {
        CoreEndpoints upload = gateway.part(CoreEndpoints.class);
        if (upload != null) {
            for (CoreEndpoints.Stored stored : upload.files()) {
                if (stored.id.equals(id)) {
                    return gateway.url() + "/files/" + id;
                }
            }
        }
        throw new Gateway.Fail(50007, "image not found: " + id);
    }

    private Object listing(Gateway.Call call, boolean listing) {
        Map<String, Object> item = item(shop(call), longParam(call, "num_iid"));
        if (Boolean.TRUE.equals(item.get("is_lock"))) {
            throw new Gateway.Fail(50004, "goods is locked");
        }
        item.put("is_listing", listing);
        return Collections.singletonMap("item", item);
    }

    private Object listAll(Gateway.Call call, boolean listing) {
        for (Map<String, Object> item : items(shop(call), call.required("num_iids"))) {
            item.put("is_listing", listing);
        }
        return success();
    }

    // ---- groups (tags)

    private Object tagItems(Gateway.Call call) {
        Shop shop = shop(call);
        List<Map<String, Object>> items = items(shop, call.required("num_iids"));
        Set<String> tags = ids(call.param("tag_ids"));
        for (String tag : tags) {
            group(shop, Long.parseLong(tag));
        }
        for (Map<String, Object> item : items) {
            Set<String> now = ids((String) item.get("tag_ids"));
            now.addAll(tags);
            setTags(shop, item, now);
        }
        return success();
    }

    private Object untagItems(Gateway.Call call) {
        Shop shop = shop(call);
        String tag = String.valueOf(group(shop, longParam(call, "tag_id")).get("id"));
        for (Map<String, Object> item : items(shop, call.required("num_iids"))) {
            Set<String> now = ids((String) item.get("tag_ids"));
            now.remove(tag);
            setTags(shop, item, now);
        }
        return success();
    }

    private Object addGroup(Gateway.Call call) {
        Shop shop = shop(call);
        String name = groupName(call);
        for (Map<String, Object> group : shop.groups.values()) {
            if (name.equals(group.get("name"))) {
                throw new Gateway.Fail(50010, "group name exists");
            }
        }
        long id = shop.nextGroup++;
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", id);
        group.put("name", name);
        group.put("type", 0);
        group.put("item_num", 0);
        group.put("created", String.valueOf(System.currentTimeMillis()));
        shop.groups.put(id, group);
        return Collections.singletonMap("tag", group);
    }

    private Object deleteGroup(Gateway.Call call) {
        Shop shop = shop(call);
        String tag = String.valueOf(group(shop, longParam(call, "tag_id")).get("id"));
        shop.groups.remove(Long.parseLong(tag));
        for (Map<String, Object> item : shop.items.values()) {
            Set<String> now = ids((String) item.get("tag_ids"));
            if (now.remove(tag)) {
                setTags(shop, item, now);
            }
        }
        return success();
    }

    private static String groupName(Gateway.Call call) {
        String name = call.required("name").trim();
        if (name.isEmpty() || name.length() > 20) {
            throw new Gateway.Fail(50011, "group name must be 1-20 characters");
        }
        return name;
    }

    private static List<Map<String, Object>> groupList(Shop shop) {
        return new ArrayList<>(shop.groups.values());
    }

    private Object groupPage(Gateway.Call call) {
        List<Map<String, Object>> all = groupList(shop(call));
        int pageNo = Math.max(1, intParam(call, "page_no", 1));
        int size = Math.max(1, intParam(call, "page_size", 20));
        int from = Math.min(all.size(), (pageNo - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("tags", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        page.put("total_results", all.size());
        return page;
    }

    /** Sets an item's groups and keeps the groups' counts and the item's item_tags in step. */
    private static void setTags(Shop shop, Map<String, Object> item, Set<String> tags) {
        for (String old : ids((String) item.get("tag_ids"))) {
            Map<String, Object> group = shop.groups.get(Long.parseLong(old));
            if (group != null) {
                group.put("item_num", ((Number) group.get("item_num")).intValue() - 1);
            }
        }
        List<Map<String, Object>> itemTags = new ArrayList<>();
        for (String tag : tags) {
            Map<String, Object> group = shop.groups.get(Long.parseLong(tag));
            group.put("item_num", ((Number) group.get("item_num")).intValue() + 1);
            itemTags.add(group);
        }
        item.put("tag_ids", String.join(",", tags));
        item.put("item_tags", itemTags);
    }

    // ---- settings, categories, labels

    private static Object defaultSettings() {
        List<Map<String, Object>> units = new ArrayList<>();
        for (String[] unit : UNITS) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("id", Long.parseLong(unit[0]));
            u.put("title", unit[1]);
            units.add(u);
        }
        Map<String, Object> unitList = new LinkedHashMap<>();
        unitList.put("list", units);
        unitList.put("default_id", 1L);
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("sku_list", new ArrayList<>());
        settings.put("units", unitList);
        settings.put("show_start_wholesale", true);
        settings.put("team_start_wholesale_num", 2);
        settings.put("start_wholesale_num_min_limit", 1);
        settings.put("categories", new ArrayList<>());
        return settings;
    }

    private Object categories(Gateway.Call call) {
        long parent = call.param("parent_id") == null ? 0 : longParam(call, "parent_id");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object[] c : CATEGORIES) {
            if (((Long) c[1]) == parent) {
                found.add(category(c));
            }
        }
        if (found.isEmpty() && parent != 0 && !known(parent)) {
            throw new Gateway.Fail(50020, "category not found");
        }
        return found;
    }

    private static Map<String, Object> category(Object[] c) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("categoryId", c[0]);
        category.put("categoryName", c[2]);
        category.put("isLeaf", hasChildren((Long) c[0]) ? 0 : 1);
        category.put("grade", ((Long) c[1]) == 0 ? 1 : 2);
        return category;
    }

    /** The categories from the top down to a goods' own one, as the goods detail carries them. */
    private static List<Map<String, Object>> categoryPath(long id) {
        List<Map<String, Object>> path = new ArrayList<>();
        for (long at = id; at != 0; ) {
            long next = 0;
            for (Object[] c : CATEGORIES) {
                if (((Long) c[0]) == at) {
                    path.add(0, category(c));
                    next = (Long) c[1];
                }
            }
            at = next;
        }
        return path;
    }

    private static boolean hasChildren(long id) {
        for (Object[] c : CATEGORIES) {
            if (((Long) c[1]) == id) {
                return true;
            }
        }
        return false;
    }

    private static boolean known(long id) {
        for (Object[] c : CATEGORIES) {
            if (((Long) c[0]) == id) {
                return true;
            }
        }
        return false;
    }

    /** The size and colour values the shop's goods of that category use. */
    @SuppressWarnings("unchecked")
    private Object skuSuggestions(Gateway.Call call) {
        // the goods' category path, top down ("10000100,10000011"): its last is the goods' own
        String[] path = call.required("categoryId").split(",");
        long category;
        try {
            category = Long.parseLong(path[path.length - 1].trim());
        } catch (NumberFormatException e) {
            throw new Gateway.Fail(40001, "bad number " + call.param("categoryId"));
        }
        Set<String> sizes = new LinkedHashSet<>();
        Set<String> colors = new LinkedHashSet<>();
        for (Map<String, Object> item : shop(call).items.values()) {
            Object skus = item.get("skus");
            if (category != toLong(item.get("cid")) || skus == null) {
                continue;
            }
            // a template has two properties: the first is the colour, the second the size
            for (Map<String, Object> sku : (List<Map<String, Object>>) skus) {
                List<Map<String, String>> kv = Gateway.GSON.fromJson((String) sku.get("properties_name_json"), List.class);
                if (kv.size() > 0) colors.add(kv.get(0).get("v"));
                if (kv.size() > 1) sizes.add(kv.get(1).get("v"));
            }
        }
        if (sizes.isEmpty() && colors.isEmpty()) {
            return null; // no suggestion
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("size", labelsOf(sizes));
        out.put("color", labelsOf(colors));
        return out;
    }

    private static List<Map<String, String>> labelsOf(Set<String> values) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String v : values) {
            out.add(Collections.singletonMap("label", v));
        }
        return out;
    }

    /**
     * The labels the caller's shop's goods carry (none for a buyer), and those of every shop (the market):
     * of a goods category (the product form's cid), or of the shops in a business (the picture-post
     * form's cid, a business id of part "shop"'s {@link ShopEndpoints}).
     */
    @SuppressWarnings("unchecked")
    private Object labels(Gateway.Call call) {
        long cid = call.param("cid") == null ? 0 : longParam(call, "cid");
        Shop own = shops.get(String.valueOf(gateway.part(AccountEndpoints.class).shopOf(call)));
        Set<String> team = new LinkedHashSet<>();
        Set<String> market = new LinkedHashSet<>();
        for (Map.Entry<String, Shop> entry : shops.entrySet()) {
            Shop shop = entry.getValue();
            if (cid != 0 && !known(cid) && !inBusiness(Long.parseLong(entry.getKey()), cid)) {
                continue;
            }
            for (Map<String, Object> item : shop.items.values()) {
                if (cid != 0 && known(cid) && cid != toLong(item.get("cid"))) {
                    continue;
                }
                Object labels = ((Map<String, Object>) item.get("goods_ext")).get("labels");
                for (String label : ids((String) labels)) {
                    market.add(label);
                    if (shop == own) {
                        team.add(label);
                    }
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("market_labels", String.join(",", market));
        out.put("team_labels", String.join(",", team));
        return out;
    }

    /** Whether the shop's business (a sub-business) is the business or one of its subs. */
    private boolean inBusiness(long kdtId, long business) {
        long own = gateway.part(ShopEndpoints.class).state(kdtId, "info").getAsJsonObject().get("business_id").getAsLong();
        for (Object[] parent : ShopEndpoints.BUSINESSES) {
            for (Object[] child : (Object[][]) parent[2]) {
                if ((Long) child[0] == own && (Long) parent[0] == business) {
                    return true;
                }
            }
        }
        return own == business;
    }

    // ---- links and posts

    /** Created first without pictures; the upload task sends it again with groupId = that id and the pictures. */
    private Object createPicGoods(Gateway.Call call) {
        Shop shop = shop(call);
        long groupId = call.param("groupId") == null ? 0 : longParam(call, "groupId");
        Map<String, Object> post = null;
        for (Map<String, Object> p : shop.picGoods) {
            if (groupId != 0 && toLong(p.get("id")) == groupId) {
                post = p;
            }
        }
        if (post == null) {
            if (groupId != 0) {
                throw new Gateway.Fail(50030, "post not found");
            }
            post = new LinkedHashMap<>();
            long id = shop.nextPic++;
            post.put("id", id);
            post.put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            post.put("pageUrl", gateway.url() + "/v2/showcase/picgoods?id=" + id);
            shop.picGoods.add(0, post);
        }
        post.put("title", call.param("title"));
        post.put("label", call.param("label"));
        List<String> urls = new ArrayList<>();
        for (String url : ids(call.param("picUrl"))) {
            if (!url.contains("#PLACEHOLDER#")) {
                urls.add(url);
            }
        }
        post.put("imageUrls", urls);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", post.get("id"));
        out.put("url", post.get("pageUrl"));
        return out;
    }

    private Object picGoods(Gateway.Call call) {
        Map<String, Object> page = page(call, new ArrayList<>(shop(call).picGoods));
        Collections.reverse((List<?>) page.get("list"));
        return page.get("list");
    }

    private Object batchShare(Gateway.Call call) {
        Shop shop = shop(call);
        Set<String> aliases = ids(call.required("goodsAlias"));
        for (String alias : aliases) {
            boolean found = false;
            for (Map<String, Object> item : shop.items.values()) {
                found |= alias.equals(item.get("alias"));
            }
            if (!found) {
                throw new Gateway.Fail(50001, "goods not found");
            }
        }
        return Collections.singletonMap("shareUrl",
                gateway.url() + "/v2/showcase/batch?alias=" + String.join(",", aliases));
    }

    // ---- helpers

    private static Map<String, Object> item(Shop shop, long id) {
        Map<String, Object> item = shop.items.get(id);
        if (item == null) {
            throw new Gateway.Fail(50001, "goods not found");
        }
        return item;
    }

    private static List<Map<String, Object>> items(Shop shop, String ids) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String id : ids(ids)) {
            items.add(item(shop, parseLong(id)));
        }
        return items;
    }

    private static Map<String, Object> group(Shop shop, long id) {
        Map<String, Object> group = shop.groups.get(id);
        if (group == null) {
            throw new Gateway.Fail(50012, "group not found");
        }
        return group;
    }

    private static Map<String, Object> success() {
        return Collections.singletonMap("is_success", true);
    }

    static Set<String> ids(String text) {
        Set<String> ids = new LinkedHashSet<>();
        if (text != null) {
            for (String id : Arrays.asList(text.split(","))) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static long longParam(Gateway.Call call, String name) {
        return parseLong(call.required(name));
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Gateway.Fail(40002, "bad number " + value);
        }
    }

    private static long toLong(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private static int intParam(Gateway.Call call, String name, int otherwise) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? otherwise : (int) parseLong(value);
    }

    private static double price(Gateway.Call call, String name) {
        try {
            double price = Double.parseDouble(call.required(name));
            if (price < 0) {
                throw new Gateway.Fail(50005, name + " must not be negative");
            }
            return price;
        } catch (NumberFormatException e) {
            throw new Gateway.Fail(40002, "bad number " + name);
        }
    }
}
