package mtopsdk.server;

import com.taobao.login4android.Login;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in server: the chat's APIs — profiles of IM users by nick (a seller's nick names its shop:
 * table shops, sellerNick -> storeName, picUrl; the signed-in user is his own account) and whether
 * a seller has an order in service with the user (table orders: buyerNick, sellerNick, sellerId,
 * orderStatus 1..3 = not yet finished or closed).
 */
class ImApis implements LocalMtopServer.Module {
    @Override
    public void register(final LocalMtopServer server) {
        // {nickNames:"a,b", type} -> {model:[{nickName,userName,headUrl}]}; unknown nicks are left out.
        server.on("mtop.selvodor.fmhealth.user.queryuserinfobynicknamewithtype", "1.0", request -> {
            JSONArray model = new JSONArray();
            String nicks = request.str("nickNames");
            if (nicks != null) {
                for (String nick : nicks.split(",")) {
                    JSONObject user = profile(server, nick.trim());
                    if (user != null) {
                        model.put(user);
                    }
                }
            }
            return new JSONObject().put("model", model);
        });

        // {nickName, userType} -> {nickName,userName,headUrl}.
        server.on("mtop.fmhealth.customer.userinfo.getUserInfoByNickNameAndType", "1.0", request -> {
            JSONObject user = profile(server, request.str("nickName"));
            if (user == null) {
                throw new ApiError("FAIL_BIZ_USER_NOT_EXIST", "用户不存在");
            }
            return user;
        });

        // {doctorNick} or {doctorId, userNick} -> {result}: an unfinished order between the two.
        server.on("mtop.briretec.order.inservice.ishave", "1.0", request -> {
            String sellerNick = request.str("doctorNick");
            String sellerId = request.str("doctorId");
            String buyerNick = sellerId == null ? Login.getNick() : request.str("userNick");
            JSONArray orders = server.data().table("orders");
            boolean result = false;
            for (int i = 0; i < orders.length() && !result; i++) {
                JSONObject o = orders.getJSONObject(i);
                int status = o.optInt("orderStatus");
                result = status >= 1 && status <= 3 && buyerNick != null && buyerNick.equals(o.optString("buyerNick"))
                        && (sellerId == null ? String.valueOf(sellerNick).equals(o.optString("sellerNick"))
                        : sellerId.equals(o.optString("sellerId")));
            }
            return new JSONObject().put("result", result);
        });
    }

    private static JSONObject profile(LocalMtopServer server, String nick) throws Exception {
        if (nick == null || nick.length() == 0) {
            return null;
        }
        JSONObject shop = server.data().find("shops", "sellerNick", nick);
        if (shop != null) {
            return new JSONObject().put("nickName", nick).put("userName", shop.optString("storeName", nick))
                    .put("headUrl", shop.optString("picUrl"));
        }
        if (nick.equals(Login.getNick())) {
            return new JSONObject().put("nickName", nick).put("userName", nick)
                    .put("headUrl", Login.getHeadPicLink() == null ? "" : Login.getHeadPicLink());
        }
        return null;
    }
}
