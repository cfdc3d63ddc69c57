package mtopsdk.server;

import com.taobao.login4android.Login;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in server: the buyer's trade APIs — cart pricing, order confirm and create, order list,
 * detail and actions, refunds, red packets, the purchaser agreement and the payment requests.
 * Prices come from the seeded items and SKUs (fen); the buyer's consignee, invoice and area from
 * table buyers (the row of the user, else the row "default"). Orders (table orders, one per shop,
 * with their buyItems), refunds (table refunds), payments (table payments), used red packets
 * (table redPacketUses) and agreement signatures (table agreementSigns) are kept per user.
 * Order status: 1 unpaid, 2 paid (waiting delivery), 3 delivered, 5 done, 6 closed; refund status
 * of a sub-order: 9 none, 1 open, 4 closed, 5 refunded. A payment is settled only by the payment
 * stand-in (settlePayment), which answers unpaid unless test code says otherwise.
 */
public class OrderApis implements LocalMtopServer.Module {
    static final String NOT_SIGN = "FAIL_BIZ_NOT_SIGN_NEW_AGREEMENT";
    private static final long DAY = 24L * 3600 * 1000;

    private LocalMtopServer server;

    @Override
    public void register(final LocalMtopServer server) {
        this.server = server;
        server.on("mtop.briretec.bbclient.trade.cart.query", "2.1", this::cartQuery);
        server.on("mtop.briretec.bbclient.trade.order.confirm", "2.1", this::confirm);
        server.on("mtop.briretec.bbclient.trade.order.create", "2.1", this::create);
        server.on("mtop.briretec.bbclient.trade.queryorderlistbuyer", "2.0", this::orderList);
        server.on("mtop.briretec.bbclient.trade.queryorderdetailbuyer", "2.1",
                request -> detail(order(request, request.str("orderId"))));
        server.on("mtop.briretec.bbclient.reverse.cancelorder", "1.0", this::cancel);
        server.on("mtop.briretec.bbclient.trade.queryassociateorderforbuyer", "1.0", this::associate);
        server.on("mtop.briretec.bbclient.trade.order.delayconfirmpaidtimeout", "1.0", this::delay);
        server.on("mtop.briretec.healthb2b.trade.queryMaxRefundFee", "2.0",
                request -> new JSONObject().put("result", maxRefund(subOrder(request, request.str("bizOrderId")))));
        server.on("mtop.briretec.bbclient.reverse.getreasonlist", "1.0", request -> {
            subOrder(request, request.str("orderId"));
            return new JSONObject().put("result", server.data().table("refundReasons"));
        });
        server.on("mtop.briretec.bbclient.reverse.refundorder", "1.0", this::refund);
        server.on("mtop.briretec.bbclient.reverse.refundorderdetail", "1.0", this::refundDetail);
        server.on("mtop.briretec.bbclient.reverse.cancelrefundorder", "1.0", this::cancelRefund);
        server.on("mtop.briretec.bbclient.mkt.fpredpacket.queryredpacket", "1.0", this::redPackets);
        server.on("mtop.briretec.healthb2b.purchaser.aggreement.get", "1.0", this::agreement);
        server.on("mtop.briretec.healthb2b.purchaser.aggreement.sign", "1.0", request -> {
            server.data().table("agreementSigns").put(new JSONObject().put("userId", user(request))
                    .put("version", server.data().object("agreement").optString("version"))
                    .put("time", now()));
            return new JSONObject().put("result", true);
        });
        server.on("mtop.order.dopay", "4.0", this::doPay);
        server.on("mtop.health.pay.buildPayURL", "1.0", this::payStr);
        server.on("mtop.health.pay.build.transfer.payurl", "1.0", this::payStr);
    }

    // ---------------------------------------------------------------- cart, confirm, create

    /** The cart lines priced from the items: valid lines grouped by shop, the others invalid. */
    private JSONObject cartQuery(ApiRequest request) throws Exception {
        JSONObject buyer = buyer(Login.checkSessionValid() ? Login.getUserId() : null);
        JSONArray shopList = new JSONArray();
        JSONArray invalid = new JSONArray();
        JSONObject query = request.obj("query");
        JSONArray shops = query == null ? null : query.optJSONArray("shopList");
        for (int s = 0; shops != null && s < shops.length(); s++) {
            JSONObject shopIn = shops.getJSONObject(s);
            JSONObject shop = server.data().find("shops", "shopId", shopIn.optString("shopId"));
            JSONArray items = new JSONArray();
            JSONArray lines = shopIn.optJSONArray("items");
            for (int i = 0; lines != null && i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject product = product(shop, line.optString("itemId"), line.optString("skuId"), line.optLong("buyAmount"));
                product.put("selected", line.optBoolean("selected"));
                if (shop == null || failInfo(shop, line.optString("itemId"), line.optString("skuId"), 0, buyer) != null) {
                    invalid.put(product);
                } else {
                    items.put(product);
                }
            }
            if (items.length() > 0) {
                shopList.put(new JSONObject().put("shopInfo", shopInfo(shop)).put("fullReduce", shop.optJSONObject("fullReduce"))
                        .put("items", items));
            }
        }
        return new JSONObject().put("shopList", shopList).put("invalidItems", invalid);
    }

    /**
     * The settlement of the chosen lines: per shop its products, full-reduce and totals, the
     * buyer's consignee and invoice, the red packet, the invalid lines and the shops below their
     * minimum order. reduceType 2 spends the red packet instead of the full-reduce discounts.
     */
    private JSONObject confirm(ApiRequest request) throws Exception {
        String userId = user(request);
        signedAgreement(userId);
        JSONObject query = request.obj("query");
        return settle(userId, query == null ? null : query.optJSONArray("shopList"), query != null && query.optInt("reduceType") == 2, null);
    }

    private JSONObject settle(String userId, JSONArray shops, boolean usePacket, JSONObject counts) throws Exception {
        JSONObject buyer = buyer(userId);
        JSONArray shopList = new JSONArray();
        JSONArray invalid = new JSONArray();
        JSONArray checks = new JSONArray();
        boolean failed = false;
        boolean nearExpiry = false;
        long total = 0;
        long reduce = 0;
        for (int s = 0; shops != null && s < shops.length(); s++) {
            JSONObject shopIn = shops.getJSONObject(s);
            JSONObject shop = server.data().find("shops", "shopId", shopIn.optString("shopId"));
            JSONArray items = new JSONArray();
            JSONArray lines = shopIn.optJSONArray("items");
            long shopTotal = 0;
            long joined = 0;
            int amount = 0;
            for (int i = 0; lines != null && i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                String itemId = line.optString("itemId");
                String skuId = line.optString("skuId");
                long buyAmount = line.optLong("buyAmount");
                JSONObject product = product(shop, itemId, skuId, buyAmount);
                String fail = shop == null ? "店铺不存在" : failInfo(shop, itemId, skuId, buyAmount, buyer);
                if (fail != null) {
                    invalid.put(new JSONObject().put("title", product.optString("title", itemId)).put("itemFailInfo", fail));
                    continue;
                }
                product.put("itemId", Long.parseLong(itemId)).put("skuId", Long.parseLong(skuId)).put("shopId", Long.parseLong(shop.getString("shopId")))
                        .put("status", 1).put("skuName", product.opt("specification")).put("hasSale", line.optBoolean("hasSale", true));
                items.put(product);
                shopTotal += product.getLong("price") * buyAmount;
                amount += buyAmount;
                if (product.optBoolean("joinActivity")) {
                    joined += product.getLong("price") * buyAmount;
                }
                nearExpiry |= product.has("latestPeriod");
            }
            if (items.length() == 0) {
                continue;
            }
            JSONObject rule = shop.optJSONObject("fullReduce");
            long discount = rule == null ? 0 : fullReduce(rule, joined);
            long minStart = shop.optLong("minOrderFee");
            JSONObject result = new JSONObject().put("shopInfo", shopInfo(shop)).put("items", items).put("totalPrice", shopTotal)
                    .put("realPrice", shopTotal - (usePacket ? 0 : discount));
            if (discount > 0) {
                JSONObject fr = new JSONObject(rule.toString()).put("discountRealAmount", discount);
                result.put("fullReduce", fr).put("promotionIds", new JSONArray().put("FR" + shop.getString("shopId")));
                reduce += discount;
            }
            boolean pass = shopTotal >= minStart;
            failed |= !pass;
            checks.put(new JSONObject().put("shopId", shop.getString("shopId")).put("shopName", shop.optString("storeName"))
                    .put("realPrice", shopTotal - discount).put("totalPrice", shopTotal).put("success", pass).put("buyAmount", amount)
                    .put("minStartMoney", minStart)
                    .put("shopFailInfo", pass ? null : "未达到起送金额" + yuan(minStart) + "元，还差" + yuan(minStart - shopTotal) + "元"));
            shopList.put(result);
            total += shopTotal;
        }
        JSONObject packet = packet(userId, total);
        long packetFee = usePacket && packet != null ? Math.min(packet.getLong("amount"), total) : 0;
        JSONObject out = new JSONObject().put("shopList", shopList).put("totalPrice", total)
                .put("discountFee", usePacket ? packetFee : reduce).put("realPrice", total - (usePacket ? packetFee : reduce))
                .put("buyer", new JSONObject().put("nick", buyer.optString("receiverName")).put("phone", buyer.optString("phone"))
                        .put("address", buyer.optString("address")).put("tips", buyer.optString("tips", null)))
                .put("invoiceInfo", buyer.optJSONObject("invoice"));
        if (packet != null) {
            JSONObject detail = new JSONObject().put("storeName", "全部店铺").put("type", "RedEnvelope").put("amount", packet.getLong("amount"))
                    .put("value", packet.optString("name") + " " + yuan(packet.getLong("amount")) + "元");
            out.put("userAssets", new JSONObject().put("agreePaidCouponProtocol", false).put("expenses", new JSONArray().put(
                    new JSONObject().put("type", "RedEnvelope").put("desc", packet.optString("name")).put("amount", packet.getLong("amount"))
                            .put("selected", usePacket).put("details", new JSONArray().put(detail)))));
        }
        if (invalid.length() > 0) {
            out.put("invalidItems", invalid);
        }
        if (failed) {
            out.put("shopCheckResult", new JSONObject().put("shopCheckInfos", checks).put("failReasonSummary", "部分店铺未达到起送金额"));
        }
        if (nearExpiry) {
            out.put("warning", "订单中含有近效期商品，请确认后再下单");
        }
        if (counts != null) {
            counts.put("packet", usePacket ? packet : null).put("packetFee", packetFee);
        }
        return out;
    }

    /** Creates one unpaid order per shop from the submitted lines, after the same checks as confirm. */
    private JSONObject create(ApiRequest request) throws Exception {
        String userId = user(request);
        signedAgreement(userId);
        JSONObject query = request.obj("query");
        JSONArray shops = query == null ? null : query.optJSONArray("shopList");
        JSONObject assets = query == null ? null : query.optJSONObject("userAssets");
        JSONArray expenses = assets == null ? null : assets.optJSONArray("expenses");
        boolean usePacket = expenses != null && expenses.length() > 0 && expenses.getJSONObject(0).optBoolean("selected");
        JSONObject counts = new JSONObject();
        JSONObject settled = settle(userId, shops, usePacket, counts);
        if (settled.has("invalidItems") || settled.has("shopCheckResult")) {
            JSONObject out = new JSONObject();
            out.put("invalidItems", settled.opt("invalidItems")).put("shopCheckResult", settled.opt("shopCheckResult"));
            return out;
        }
        JSONArray results = settled.getJSONArray("shopList");
        if (results.length() == 0) {
            throw new ApiError("FAIL_BIZ_NO_ITEMS", "没有可以下单的商品");
        }
        JSONObject buyerIn = query.optJSONObject("buyer");
        JSONObject buyer = buyer(userId);
        String group = results.length() > 1 ? "G" + server.data().nextId() : null;
        long packetLeft = counts.optLong("packetFee");
        StringBuilder ids = new StringBuilder();
        long payTotal = 0;
        for (int s = 0; s < results.length(); s++) {
            JSONObject result = results.getJSONObject(s);
            JSONObject shopInfo = result.getJSONObject("shopInfo");
            JSONObject shop = server.data().find("shops", "shopId", shopInfo.get("shopId"));
            String orderId = String.valueOf(server.data().nextId());
            long totalFee = result.getLong("totalPrice");
            JSONArray deducts = new JSONArray();
            long off = 0;
            if (usePacket && packetLeft > 0) {
                off = s == results.length() - 1 ? packetLeft : Math.min(packetLeft, counts.getLong("packetFee") * totalFee / settled.getLong("totalPrice"));
                packetLeft -= off;
                deducts.put(new JSONObject().put("title", "红包").put("type", "RedEnvelope").put("amount", off).put("quantity", 1));
            } else if (result.has("fullReduce")) {
                JSONObject fr = result.getJSONObject("fullReduce");
                off = fr.getLong("discountRealAmount");
                deducts.put(new JSONObject().put("title", fr.optString("tip", "满减")).put("type", "FullReduce").put("amount", off).put("quantity", 1));
            }
            JSONArray buyItems = new JSONArray();
            JSONArray items = result.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject p = items.getJSONObject(i);
                long lineFee = p.getLong("price") * p.getLong("buyAmount");
                JSONObject sku = server.data().find("skus", "skuId", p.get("skuId"));
                sku.put("quantity", sku.getLong("quantity") - p.getLong("buyAmount"));
                if (p.optBoolean("acting") && activity(sku) != null) {
                    activity(sku).put("soldQuantity", activity(sku).optLong("soldQuantity") + p.getLong("buyAmount"));
                }
                buyItems.put(new JSONObject().put("itemId", String.valueOf(p.get("itemId"))).put("skuId", String.valueOf(p.get("skuId")))
                        .put("subOrderId", String.valueOf(server.data().nextId())).put("orderId", orderId)
                        .put("itemName", p.optString("title")).put("imgUrl", p.optString("pictUrl")).put("auctionPrice", p.getLong("price"))
                        .put("oriPrice", p.optLong("oriPrice")).put("quantity", p.getLong("buyAmount"))
                        .put("actualPayFee", lineFee - (totalFee == 0 ? 0 : off * lineFee / totalFee))
                        .put("specification", p.opt("specification")).put("producer", p.opt("manufacturer"))
                        .put("approvedName", p.opt("commonTitle")).put("approvalNumber", p.opt("approvalNum"))
                        .put("latestPeriod", p.opt("latestPeriod")).put("hasSale", p.optBoolean("hasSale"))
                        .put("refundStatus", 9).put("refundFee", 0));
            }
            JSONObject order = new JSONObject().put("orderId", orderId).put("userId", userId).put("buyerId", userId)
                    .put("buyerNick", Login.getNick()).put("shopId", shop.getString("shopId")).put("shopName", shop.optString("storeName"))
                    .put("sellerNick", shop.optString("sellerNick")).put("sellerId", shop.optString("sellerId"))
                    .put("sellerPhone", shop.optString("tel")).put("totalFee", totalFee).put("actualPayFee", totalFee - off)
                    .put("couponFee", usePacket ? off : 0).put("couponAmount", usePacket && off > 0 ? 1 : 0)
                    .put("buyAmount", countOf(buyItems)).put("minStartMoney", shop.optLong("minOrderFee"))
                    .put("orderStatus", 1).put("createTime", now()).put("createMillis", System.currentTimeMillis())
                    .put("buyerMessage", findRemark(shops, shop.getString("shopId")))
                    .put("receiverName", buyerIn != null && buyerIn.has("nick") ? buyerIn.optString("nick") : buyer.optString("receiverName"))
                    .put("receiverPhone", buyerIn != null && buyerIn.has("phone") ? buyerIn.optString("phone") : buyer.optString("phone"))
                    .put("receiverAddress", buyer.optString("address")).put("invoiceInfo", buyer.optJSONObject("invoice"))
                    .put("refundType", query.optInt("refundType", 1)).put("ogType", group == null ? 1 : 3).put("groupId", group)
                    .put("logisticsType", "1").put("logisticsTypeDesc", shop.optString("deliveryType", "商家配送"))
                    .put("hasSale", true).put("delayReceive", false).put("deductFeeList", deducts).put("buyItems", buyItems);
            server.data().table("orders").put(order);
            ids.append(ids.length() == 0 ? "" : ",").append(orderId);
            payTotal += totalFee - off;
        }
        if (usePacket && counts.opt("packet") instanceof JSONObject) {
            server.data().table("redPacketUses").put(new JSONObject().put("userId", userId)
                    .put("packetId", counts.getJSONObject("packet").getString("packetId")).put("orderIds", ids.toString()));
        }
        return new JSONObject().put("payInfo", new JSONObject().put("bizOrderId", ids.toString()).put("totalFee", yuan(payTotal)));
    }

    // ---------------------------------------------------------------- orders and their actions

    private JSONObject orderList(ApiRequest request) throws Exception {
        String userId = user(request);
        int pageNo = Math.max(1, request.integer("pageNo", 1));
        int pageSize = Math.max(1, request.integer("pageSize", 10));
        JSONArray mine = new JSONArray();
        JSONArray orders = server.data().table("orders");
        for (int i = orders.length() - 1; i >= 0; i--) {
            if (userId.equals(orders.getJSONObject(i).optString("userId"))) {
                mine.put(orders.getJSONObject(i));
            }
        }
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < mine.length() && i < pageNo * pageSize; i++) {
            page.put(detail(mine.getJSONObject(i)));
        }
        return new JSONObject().put("currPage", pageNo).put("totalRecord", mine.length())
                .put("totalPage", (mine.length() + pageSize - 1) / pageSize).put("resultList", page);
    }

    /** The order as the app shows it: the stored fields with the status texts. */
    private JSONObject detail(JSONObject order) throws Exception {
        JSONObject out = new JSONObject(order.toString());
        int status = order.optInt("orderStatus");
        String[] texts = STATUS.get(status);
        out.put("orderStatusDesc", texts[0]).put("orderStatusText", status == 6 && order.has("closeReason") ? order.getString("closeReason") : texts[1]);
        out.put("deliveryAddress", order.optString("receiverAddress"));
        JSONArray items = out.getJSONArray("buyItems");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            item.put("orderStatus", status).put("refundStatusDesc", REFUND_TEXT.get(item.optInt("refundStatus")));
        }
        return out;
    }

    private JSONObject cancel(ApiRequest request) throws Exception {
        JSONObject order = order(request, request.str("bizOrderNo"));
        if (order.optInt("orderStatus") != 1) {
            throw new ApiError("FAIL_BIZ_ORDER_STATUS", "当前订单状态不能取消");
        }
        String reason = request.str("leaveMessage");
        for (JSONObject o : group(order, 1)) {
            o.put("orderStatus", 6).put("closeReason", "买家取消订单" + (reason == null ? "" : "：" + reason));
            JSONArray items = o.getJSONArray("buyItems");
            for (int i = 0; i < items.length(); i++) {
                JSONObject sku = server.data().find("skus", "skuId", items.getJSONObject(i).getString("skuId"));
                if (sku != null) {
                    sku.put("quantity", sku.getLong("quantity") + items.getJSONObject(i).getLong("quantity"));
                }
            }
        }
        JSONArray uses = server.data().table("redPacketUses");
        for (int i = uses.length() - 1; i >= 0; i--) {
            if (("," + uses.getJSONObject(i).optString("orderIds") + ",").contains("," + order.getString("orderId") + ",")) {
                uses.remove(i);
            }
        }
        return new JSONObject().put("result", true);
    }

    /** The unpaid orders created together with this one, to be paid or cancelled together. */
    private JSONObject associate(ApiRequest request) throws Exception {
        JSONObject order = order(request, request.str("orderId"));
        boolean pay = Boolean.parseBoolean(request.str("pay"));
        JSONArray list = new JSONArray();
        for (JSONObject o : group(order, 1)) {
            list.put(new JSONObject().put("orderId", o.getString("orderId")).put("shopId", o.getString("shopId"))
                    .put("shopName", o.optString("shopName")).put("sellerId", o.optString("sellerId")).put("buyerId", o.optString("buyerId"))
                    .put("totalFee", o.getLong("totalFee")).put("actualPayFee", o.getLong("actualPayFee")).put("buyAmount", o.optInt("buyAmount"))
                    .put("minStartMoney", o.optLong("minStartMoney")).put("hasSale", o.optBoolean("hasSale")));
        }
        return new JSONObject().put("orders", list).put("title", pay ? "以下订单将合并付款" : "以下订单将一起取消")
                .put("reason", "这些订单在同一次下单中提交");
    }

    private JSONObject delay(ApiRequest request) throws Exception {
        JSONObject order = order(request, request.str("bizOrderNo"));
        if (order.optInt("orderStatus") != 3 || !order.optBoolean("delayReceive")) {
            throw new ApiError("FAIL_BIZ_ORDER_STATUS", "当前订单不能延长收货");
        }
        order.put("delayReceive", false).put("confirmDeadline", order.optLong("confirmDeadline", System.currentTimeMillis()) + 3 * DAY);
        return new JSONObject().put("result", true);
    }

    // ---------------------------------------------------------------- refunds

    /** The line's paid amount less what was refunded; only a paid, undelivered order refunds. */
    private long maxRefund(JSONObject sub) throws Exception {
        JSONObject order = server.data().find("orders", "orderId", sub.getString("orderId"));
        if (order.optInt("orderStatus") != 2) {
            throw new ApiError("FAIL_BIZ_ORDER_STATUS", "订单当前状态不能退款");
        }
        return sub.getLong("actualPayFee") - sub.optLong("refundFee");
    }

    private JSONObject refund(ApiRequest request) throws Exception {
        JSONObject sub = subOrder(request, request.str("orderId"));
        int refundStatus = sub.optInt("refundStatus");
        if (refundStatus != 9 && refundStatus != 4) {
            throw new ApiError("FAIL_BIZ_REFUND_EXIST", "该商品已申请退款");
        }
        long fee = Long.parseLong(request.str("refundFee"));
        if (fee <= 0 || fee > maxRefund(sub)) {
            throw new ApiError("FAIL_BIZ_REFUND_FEE", "退款金额不正确");
        }
        JSONObject reason = server.data().find("refundReasons", "reasonId", request.str("reasonId"));
        if (reason == null) {
            throw new ApiError("FAIL_BIZ_REFUND_REASON", "请选择退款原因");
        }
        long time = System.currentTimeMillis();
        server.data().table("refunds").put(new JSONObject().put("disputeId", String.valueOf(server.data().nextId()))
                .put("subOrderId", sub.getString("subOrderId")).put("orderId", sub.getString("orderId")).put("status", 1)
                .put("refundPrice", fee).put("reason", new JSONObject(reason.toString())).put("refundDesc", request.str("comment"))
                .put("vouchers", request.str("vouchers")).put("createRefundTime", format(time)).put("timeoutDate", format(time + 3 * DAY)));
        sub.put("refundStatus", 1);
        return new JSONObject().put("result", true);
    }

    private JSONObject refundDetail(ApiRequest request) throws Exception {
        JSONObject refund = refundOf(subOrder(request, request.str("orderId")));
        JSONObject out = new JSONObject(refund.toString()).put("refundStatusDesc", REFUND_TEXT.get(refund.getInt("status")));
        JSONObject order = server.data().find("orders", "orderId", refund.getString("orderId"));
        long packetPart = order.optLong("actualPayFee") == 0 ? 0 : order.optLong("couponFee") * refund.getLong("refundPrice") / order.getLong("actualPayFee");
        JSONArray details = new JSONArray().put(new JSONObject().put("type", "Cash").put("amount", refund.getLong("refundPrice")));
        if (packetPart > 0) {
            details.put(new JSONObject().put("type", "RedEnvelope").put("amount", packetPart));
        }
        return out.put("refundDetails", details);
    }

    private JSONObject cancelRefund(ApiRequest request) throws Exception {
        JSONObject sub = subOrder(request, request.str("orderId"));
        JSONObject refund = refundOf(sub);
        if (refund.getInt("status") != 1) {
            throw new ApiError("FAIL_BIZ_REFUND_STATUS", "退款已结束，不能撤销");
        }
        refund.put("status", 4);
        sub.put("refundStatus", 4);
        return new JSONObject().put("result", true);
    }

    // ---------------------------------------------------------------- red packets, agreement

    /** status 1: the packets the user can still use; 2: the used (3) and expired (2) ones. */
    private JSONObject redPackets(ApiRequest request) throws Exception {
        String userId = user(request);
        boolean valid = request.integer("status", 1) == 1;
        int pageNo = Math.max(1, request.integer("pageNo", 1));
        int pageSize = Math.max(1, request.integer("pageSize", 20));
        JSONArray all = new JSONArray();
        JSONArray packets = server.data().table("redPackets");
        for (int i = 0; i < packets.length(); i++) {
            JSONObject p = packets.getJSONObject(i);
            int status = packetStatus(userId, p);
            if ((status == 1) == valid) {
                all.put(new JSONObject().put("name", p.optString("name")).put("discountFee", p.getLong("amount")).put("status", status)
                        .put("useCondition", "满" + java.math.BigDecimal.valueOf(p.optLong("minFee"), 2).stripTrailingZeros().toPlainString() + "元可用")
                        .put("useStartDate", p.optString("startDate", null)).put("useEndDate", p.optString("endDate", null)));
            }
        }
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < all.length() && i < pageNo * pageSize; i++) {
            page.put(all.get(i));
        }
        return new JSONObject().put("resultList", page);
    }

    private JSONObject agreement(ApiRequest request) throws Exception {
        JSONObject a = server.data().object("agreement");
        boolean signed = signed(user(request), a);
        return new JSONObject().put("popup", !signed).put("signNewAggreement", signed).put("passDeadline", false)
                .put("popupTitle", a.optString("popupTitle")).put("popupContent", a.optString("popupContent"))
                .put("aggreementTitle", a.optString("aggreementTitle")).put("aggreementUrl", a.optString("aggreementUrl", null));
    }

    // ---------------------------------------------------------------- payment

    /**
     * A payment for the orders (batchPay: the unpaid ones, with those created together;
     * confirmGood: delivered ones, releasing the money to the seller). The sign string names the
     * payment; only the payment stand-in settles it.
     */
    private JSONObject doPay(ApiRequest request) throws Exception {
        String userId = user(request);
        String code = request.str("code");
        boolean confirm = "confirmGood".equals(code);
        JSONArray orderIds = new JSONArray();
        long fee = 0;
        String ids = request.str("orderId");
        for (String id : ids == null ? new String[0] : ids.split("[,;]")) {
            JSONObject order = order(request, id.trim());
            for (JSONObject o : confirm ? java.util.Collections.singletonList(order) : group(order, 1)) {
                if (o.optInt("orderStatus") != (confirm ? 3 : 1)) {
                    throw new ApiError("FAIL_BIZ_ORDER_STATUS", confirm ? "订单当前不能确认收货" : "订单已支付或已关闭");
                }
                if (!orderIds.toString().contains("\"" + o.getString("orderId") + "\"")) {
                    orderIds.put(o.getString("orderId"));
                    fee += o.getLong("actualPayFee");
                }
            }
        }
        if (orderIds.length() == 0) {
            throw new ApiError("FAIL_BIZ_PARAM_ERROR", "订单号为空");
        }
        String payNo = "P" + server.data().nextId();
        String sign = "out_trade_no=\"" + payNo + "\"&subject=\"" + (confirm ? "确认收货" : "订单付款") + "\"&total_fee=\"" + yuan(fee) + "\"";
        server.data().table("payments").put(new JSONObject().put("payNo", payNo).put("userId", userId).put("code", code)
                .put("orderIds", orderIds).put("fee", fee).put("signStr", sign).put("status", "WAIT"));
        return new JSONObject().put("signStr", sign).put("alipayUrl", "https://pay.m.example/cashier/pay.htm?alipay_trade_no=" + payNo)
                .put("securityPay", "true").put("canPay", "true").put("price", yuan(fee)).put("payType", 1).put("orderIds", orderIds);
    }

    /** The sign string of a waiting payment, by its number (alipayOrderId). */
    private JSONObject payStr(ApiRequest request) throws Exception {
        String userId = user(request);
        JSONObject payment = server.data().find("payments", "payNo", request.str("alipayOrderId"));
        if (payment == null || !userId.equals(payment.optString("userId")) || !"WAIT".equals(payment.optString("status"))) {
            throw new ApiError("FAIL_BIZ_PAY_NOT_EXIST", "支付单不存在或已支付");
        }
        return new JSONObject().put("payStr", payment.getString("signStr")).put("payWay", 0);
    }

    /**
     * Called by the payment stand-in when it pays: the payment named in the sign string is done,
     * so its orders are paid (batchPay) or received (confirmGood). Answers whether it settled one.
     */
    public static boolean settlePayment(String signStr) {
        LocalMtopServer server = LocalMtopServer.getInstance();
        synchronized (server) {
            try {
                int at = signStr == null ? -1 : signStr.indexOf("out_trade_no=\"");
                if (at < 0) {
                    return false;
                }
                String payNo = signStr.substring(at + 14, signStr.indexOf('"', at + 14));
                JSONObject payment = server.data().find("payments", "payNo", payNo);
                if (payment == null || !"WAIT".equals(payment.optString("status"))) {
                    return false;
                }
                payment.put("status", "PAID");
                boolean confirm = "confirmGood".equals(payment.optString("code"));
                JSONArray ids = payment.getJSONArray("orderIds");
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject order = server.data().find("orders", "orderId", ids.getString(i));
                    if (confirm) {
                        order.put("orderStatus", 5).put("receivedTime", now()).put("delayReceive", false);
                    } else {
                        order.put("orderStatus", 2).put("payTime", now()).put("payOrderId", payNo);
                    }
                }
                return true;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static final java.util.Map<Integer, String[]> STATUS = new java.util.HashMap<Integer, String[]>();
    private static final java.util.Map<Integer, String> REFUND_TEXT = new java.util.HashMap<Integer, String>();

    static {
        STATUS.put(1, new String[]{"等待付款", "请尽快付款，超时未付款订单将自动关闭"});
        STATUS.put(2, new String[]{"等待发货", "您已付款，等待卖家发货"});
        STATUS.put(3, new String[]{"等待收货", "卖家已发货，请注意查收"});
        STATUS.put(5, new String[]{"交易成功", "交易已完成"});
        STATUS.put(6, new String[]{"交易关闭", "订单已关闭"});
        REFUND_TEXT.put(9, "");
        REFUND_TEXT.put(1, "退款中");
        REFUND_TEXT.put(4, "退款关闭");
        REFUND_TEXT.put(5, "退款成功");
    }

    /** The signed-in user; requests without a session are refused. */
    private static String user(ApiRequest request) throws ApiError {
        if (!Login.checkSessionValid()) {
            throw new ApiError("FAIL_SYS_SESSION_EXPIRED", "Session过期，请重新登录");
        }
        return Login.getUserId();
    }

    private JSONObject buyer(String userId) {
        JSONObject row = userId == null ? null : server.data().find("buyers", "userId", userId);
        row = row != null ? row : server.data().find("buyers", "userId", "default");
        return row != null ? row : new JSONObject();
    }

    private JSONObject order(ApiRequest request, String orderId) throws Exception {
        String userId = user(request);
        JSONObject order = orderId == null ? null : server.data().find("orders", "orderId", orderId);
        if (order == null || !userId.equals(order.optString("userId"))) {
            throw new ApiError("FAIL_BIZ_ORDER_NOT_EXIST", "订单不存在");
        }
        return order;
    }

    /** A line of one of the user's orders, by its sub-order id. */
    private JSONObject subOrder(ApiRequest request, String subOrderId) throws Exception {
        String userId = user(request);
        JSONArray orders = server.data().table("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            JSONArray items = order.getJSONArray("buyItems");
            for (int j = 0; userId.equals(order.optString("userId")) && j < items.length(); j++) {
                if (items.getJSONObject(j).getString("subOrderId").equals(subOrderId)) {
                    return items.getJSONObject(j);
                }
            }
        }
        throw new ApiError("FAIL_BIZ_ORDER_NOT_EXIST", "订单不存在");
    }

    private JSONObject refundOf(JSONObject sub) throws Exception {
        JSONArray refunds = server.data().table("refunds");
        for (int i = refunds.length() - 1; i >= 0; i--) {
            if (refunds.getJSONObject(i).getString("subOrderId").equals(sub.getString("subOrderId"))) {
                return refunds.getJSONObject(i);
            }
        }
        throw new ApiError("FAIL_BIZ_REFUND_NOT_EXIST", "退款单不存在");
    }

    /** The order and, when it was created with others (ogType 3), those of the group in the status. */
    private java.util.List<JSONObject> group(JSONObject order, int status) throws Exception {
        java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
        list.add(order);
        String group = order.optString("groupId", null);
        JSONArray orders = server.data().table("orders");
        for (int i = 0; group != null && i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (o != order && group.equals(o.optString("groupId", null)) && o.optInt("orderStatus") == status) {
                list.add(o);
            }
        }
        return list;
    }

    private JSONObject shopInfo(JSONObject shop) throws Exception {
        return new JSONObject().put("shopId", Long.parseLong(shop.getString("shopId"))).put("shopName", shop.optString("storeName"))
                .put("sellerNick", shop.optString("sellerNick")).put("picUrl", shop.optString("picUrl"))
                .put("minStartMoney", shop.optLong("minOrderFee")).put("passed", true);
    }

    /** A cart or settle line from the item and SKU (title only when either is missing). */
    private JSONObject product(JSONObject shop, String itemId, String skuId, long buyAmount) throws Exception {
        JSONObject item = server.data().find("items", "itemId", itemId);
        JSONObject sku = server.data().find("skus", "skuId", skuId);
        JSONObject p = new JSONObject().put("itemId", itemId).put("skuId", skuId).put("buyAmount", buyAmount);
        if (item != null) {
            for (String key : new String[]{"title", "pictUrl", "specification", "manufacturer", "commonTitle", "approvalNum", "packageUnit", "latestPeriod"}) {
                p.put(key, item.opt(key));
            }
            p.put("minPurchaseAmount", item.optLong("minPurchaseAmount", 1)).put("purchaseTimes", item.optInt("purchaseTimes", 1))
                    .put("joinActivity", shop != null && shop.has("fullReduce") && item.optBoolean("joinFullReduce", true));
        }
        if (sku != null) {
            JSONObject act = activity(sku);
            p.put("price", act != null ? act.getLong("bargainPrice") : sku.getLong("price")).put("oriPrice", sku.getLong("price"))
                    .put("quantity", sku.optLong("quantity")).put("acting", act != null);
            if (act != null) {
                long left = act.optLong("activityQuantity") - act.optLong("soldQuantity");
                p.put("matchSkuDTO", new JSONObject().put("skuId", skuId).put("itemId", itemId).put("price", sku.getLong("price"))
                        .put("quantity", sku.optLong("quantity")).put("activeDTO", new JSONObject().put("price", act.getLong("bargainPrice"))
                                .put("bargainPrice", act.getLong("bargainPrice")).put("ableQuantity", act.optLong("limitedQuantity", left))
                                .put("limitedQuantity", act.optLong("limitedQuantity")).put("activityAbleQuantity", left)
                                .put("activityQuantity", act.optLong("activityQuantity")).put("activitySoldQuantity", act.optLong("soldQuantity"))
                                .put("endDate", act.optString("endDate"))));
            }
        }
        return p;
    }

    /** The SKU's limited-time activity while it runs and has stock left, or null. */
    private static JSONObject activity(JSONObject sku) {
        JSONObject act = sku.optJSONObject("activity");
        return act != null && act.has("bargainPrice") && act.optString("endDate").compareTo(now()) > 0
                && act.optLong("activityQuantity") > act.optLong("soldQuantity") ? act : null;
    }

    /** Why the line cannot be bought (amount 0: not checked), or null. */
    private String failInfo(JSONObject shop, String itemId, String skuId, long amount, JSONObject buyer) throws Exception {
        JSONObject item = server.data().find("items", "itemId", itemId);
        JSONObject sku = server.data().find("skus", "skuId", skuId);
        if (item == null || !shop.getString("shopId").equals(item.optString("shopId")) || (item.optInt("status") != 0 && item.optInt("status") != 1)) {
            return "商品已下架";
        }
        if (sku == null || !itemId.equals(sku.optString("itemId"))) {
            return "商品规格已失效";
        }
        JSONArray areas = sku.optJSONArray("areas");
        String area = areas == null ? "" : areas.toString();
        if (areas != null && !area.contains("\"*\"") && !area.contains("\"" + buyer.optString("areaCode") + "\"")) {
            return "该商品不在您所在地区销售";
        }
        long stock = sku.optLong("quantity");
        if (stock <= 0) {
            return "商品已售罄";
        }
        if (amount > stock) {
            return "库存不足，仅剩" + stock + "件";
        }
        JSONObject act = activity(sku);
        if (act != null && act.optLong("limitedQuantity") > 0 && amount > act.optLong("limitedQuantity")) {
            return "特价商品每单限购" + act.optLong("limitedQuantity") + "件";
        }
        if (amount > 0 && amount < item.optLong("minPurchaseAmount", 1)) {
            return "未达到起购数量" + item.optLong("minPurchaseAmount", 1) + "件";
        }
        return null;
    }

    /** The discount of the shop's rule on the joined amount: full amount reached once, or each time (type 2). */
    private static long fullReduce(JSONObject rule, long joined) {
        long full = rule.optLong("fullAmount");
        if (full <= 0 || joined < full) {
            return 0;
        }
        return rule.optInt("type") == 2 ? joined / full * rule.optLong("reduceAmount") : rule.optLong("reduceAmount");
    }

    /** The user's best unused, unexpired red packet whose minimum the total reaches, or null. */
    private JSONObject packet(String userId, long total) throws Exception {
        JSONObject best = null;
        JSONArray packets = server.data().table("redPackets");
        for (int i = 0; i < packets.length(); i++) {
            JSONObject p = packets.getJSONObject(i);
            if (packetStatus(userId, p) == 1 && total >= p.optLong("minFee") && (best == null || p.getLong("amount") > best.getLong("amount"))) {
                best = p;
            }
        }
        return best;
    }

    /** 1 usable, 2 expired, 3 used. */
    private int packetStatus(String userId, JSONObject p) throws Exception {
        JSONArray uses = server.data().table("redPacketUses");
        for (int i = 0; i < uses.length(); i++) {
            JSONObject u = uses.getJSONObject(i);
            if (userId.equals(u.optString("userId")) && p.getString("packetId").equals(u.optString("packetId"))) {
                return 3;
            }
        }
        String end = p.optString("endDate", null);
        return end != null && end.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) < 0 ? 2 : 1;
    }

    private boolean signed(String userId, JSONObject agreement) {
        JSONArray signs = server.data().table("agreementSigns");
        for (int i = 0; i < signs.length(); i++) {
            JSONObject s = signs.optJSONObject(i);
            if (userId.equals(s.optString("userId")) && agreement.optString("version").equals(s.optString("version"))) {
                return true;
            }
        }
        return false;
    }

    private void signedAgreement(String userId) throws ApiError {
        if (!signed(userId, server.data().object("agreement"))) {
            throw new ApiError(NOT_SIGN, "请先签署新版采购协议");
        }
    }

    private static String findRemark(JSONArray shops, String shopId) throws Exception {
        for (int i = 0; shops != null && i < shops.length(); i++) {
            if (shopId.equals(shops.getJSONObject(i).optString("shopId"))) {
                return shops.getJSONObject(i).optString("remark", "");
            }
        }
        return "";
    }

    private static int countOf(JSONArray buyItems) throws Exception {
        int n = 0;
        for (int i = 0; i < buyItems.length(); i++) {
            n += buyItems.getJSONObject(i).getInt("quantity");
        }
        return n;
    }

    private static String yuan(long fen) {
        return java.math.BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
