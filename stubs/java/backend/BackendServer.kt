// Stand-in for the app's backend server (which cannot be had): a small HTTP server on this machine
// (127.0.0.1) doing the backend's work in memory: SMS codes, users and session tokens, plans from
// stubs/backend/plans.json, orders, feedback, passwords and mobile checks. Each call is a POST of a
// JSON map to /<method name> with the session token in the "token" header; every answer is
// {"code": 200, "msg", "data"} or {"code": <other>, "msg": <why it was refused>}. It also stands in for
// the outside time server: GET /api/ip answers {"datetime": <this machine's current time, ISO 8601
// with offset>}.
// Start: `BackendServer.main([port])` (port 8787 by default) or, from a test, `start()` on a free port,
// which also points the app's settings backend.url and time.url at it.
package backend

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object BackendServer {

    private class User(val userId: String, var mobile: String?, val openId: String?, val nickname: String) {
        var password: String? = null
        var vipType = "0"
        var vipStart: Long? = null
        var vipExpire: Long? = null
        var forever = false
    }

    private class Order(val userId: String, val plan: Map<String, Any?>, var paid: Boolean = false)

    private class Refused(message: String, val code: Int = 400) : Exception(message)

    private val PHONE = Regex("1[3-9]\\d{9}")
    private val gson = Gson()
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private val codes = ConcurrentHashMap<String, String>()
    private val users = ConcurrentHashMap<String, User>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val orders = ConcurrentHashMap<String, Order>()
    private var nextUserId = 10001
    private var server: HttpServer? = null

    /** Feedback as received: content, contact and the sender's userId (null when not logged in). */
    val feedback: MutableList<Map<String, Any?>> = Collections.synchronizedList(mutableListOf())

    private val plans: List<Map<String, Any?>> by lazy {
        val file = File(System.getProperty("backend.plans", "stubs/backend/plans.json"))
        gson.fromJson(file.readText(), object : TypeToken<List<Map<String, Any?>>>() {}.type)
    }

    private fun answer(name: String, p: Map<String, Any?>, token: String?): Any = when (name) {
        "sendMobileCode", "sendVerifyCode" -> sendCode(p)
        "mobileCodeLogin" -> login(userFor(checkCode(p, "code")))
        "doMobileCodeLogin" -> {
            // The one-click stand-in issues "oneclick:<phone>" for the number on the device's SIM.
            val accessToken = str(p, "AccessToken") ?: ""
            val mobile = accessToken.removePrefix("oneclick:").takeIf { accessToken.startsWith("oneclick:") && PHONE.matches(it) }
            login(userFor(mobile ?: throw Refused("一键登录失败，请使用验证码登录")))
        }
        "doRegisterByWechat" -> {
            // With no WeChat service to resolve it, an auth code stands for one WeChat account.
            val openId = "o" + sign(str(p, "code") ?: throw Refused("微信授权失败")).take(27).lowercase()
            login(users.values.find { it.openId == openId } ?: newUser(null, openId))
        }
        "doCenterCenterInfo" -> centerInfo(user(token))
        "vipList" -> mapOf("list" to plans)
        "buyVipWechat" -> {
            val params = linkedMapOf(
                "appid" to System.getProperty("backend.wechatAppId", "wxbackend"), "noncestr" to hex(16),
                "package" to "Sign=WXPay", "partnerid" to System.getProperty("backend.wechatMchId", "1900000001"),
                "prepayid" to order(p, token), "timestamp" to (System.currentTimeMillis() / 1000).toString()
            )
            params + ("sign" to sign(params.entries.joinToString("&")))
        }
        "buyVipAli" -> {
            val orderId = order(p, token)
            val plan = orders.getValue(orderId).plan
            val order = "out_trade_no=$orderId&total_amount=${plan["price"]}&subject=${URLEncoder.encode(plan["title"].toString(), "UTF-8")}"
            mapOf("orderString" to "$order&sign=${sign(order)}")
        }
        "doFeedBack" -> {
            val content = str(p, "content") ?: throw Refused("请输入反馈内容")
            feedback += mapOf("content" to content, "contact" to p["contact"], "userId" to token?.let { tokens[it] })
            emptyMap<String, Any>()
        }
        "doCenterUpdatePassword" -> {
            val user = user(token)
            user.password = sign(str(p, "password") ?: throw Refused("请输入密码"))
            emptyMap<String, Any>()
        }
        "doCenterCheckMobileVerifyCode" -> checkCode(p, "verifyCode").let { emptyMap<String, Any>() }
        "doCenterCheckMobileStatus" -> user(token).let { mapOf("mobile" to it.mobile, "isBind" to (it.mobile != null)) }
        "bindingMobile" -> {
            val user = user(token)
            val mobile = checkCode(p, "code")
            if (users.values.any { it.mobile == mobile && it !== user }) throw Refused("该手机号已绑定其他账号")
            user.mobile = mobile
            emptyMap<String, Any>()
        }
        "unregister" -> {
            val user = user(token)
            users.remove(user.userId)
            tokens.values.removeIf { it == user.userId }
            emptyMap<String, Any>()
        }
        else -> throw Refused("接口不存在", 404)
    }

    /** The last SMS code sent to [phone] and not yet used (tests read it here; the log prints it). */
    fun lastCode(phone: String): String? = codes[phone]

    /** Confirms an order (WeChat prepayid or Alipay out_trade_no) as paid; only a test calls this. */
    fun confirmPayment(orderId: String): Boolean = synchronized(this) {
        val order = orders[orderId]?.takeIf { !it.paid } ?: return false
        val user = users[order.userId] ?: return false
        order.paid = true
        val now = System.currentTimeMillis()
        val days = (order.plan["days"] as Number).toLong()
        if (!user.forever) {
            if ((user.vipExpire ?: 0) <= now) user.vipStart = now
            user.vipType = order.plan["vipType"].toString()
            if (days == 0L) user.forever = true
            user.vipExpire = if (days == 0L) null else maxOf(user.vipExpire ?: 0, now) + days * 86_400_000
        }
        true
    }

    /** Whether [password] is the one set for [userId]. */
    fun checkPassword(userId: String, password: String) = users[userId]?.password == sign(password)

    fun start(port: Int = 0): String {
        stop()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { handle(it) }
        server.start()
        this.server = server
        val url = "http://127.0.0.1:${server.address.port}/"
        System.setProperty("backend.url", url)
        System.setProperty("time.url", url + "api/ip")
        println("[backend] listening on $url")
        return url
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.firstOrNull()?.toInt() ?: 8787)
    }

    private fun handle(exchange: HttpExchange) {
        val name = exchange.requestURI.path.trim('/')
        val answer = if (name == "api/ip") mapOf("datetime" to OffsetDateTime.now().toString()) else synchronized(this) {
            try {
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                val params: Map<String, Any?> = gson.fromJson(body, object : TypeToken<Map<String, Any?>>() {}.type) ?: emptyMap()
                mapOf("code" to 200, "msg" to "ok", "data" to answer(name, params, exchange.requestHeaders.getFirst("token")))
            } catch (e: Refused) {
                mapOf("code" to e.code, "msg" to e.message)
            } catch (e: Exception) {
                mapOf("code" to 500, "msg" to "服务器错误: $e")
            }
        }
        println("[backend] /$name -> ${answer["code"]} ${answer["msg"]}")
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun str(p: Map<String, Any?>, key: String) = p[key]?.toString()?.takeIf { it.isNotBlank() }

    private fun sendCode(p: Map<String, Any?>): Any {
        val mobile = str(p, "mobile")?.takeIf { PHONE.matches(it) } ?: throw Refused("请输入正确的手机号")
        val code = "%06d".format(random.nextInt(1_000_000))
        codes[mobile] = code
        println("[backend] SMS code for $mobile: $code")
        return users.values.find { it.mobile == mobile }?.let { centerInfo(it) } ?: emptyMap<String, Any>()
    }

    /** Uses up the code sent to the request's mobile; answers that mobile. */
    private fun checkCode(p: Map<String, Any?>, key: String): String {
        val mobile = str(p, "mobile") ?: throw Refused("请输入手机号")
        val code = str(p, key) ?: throw Refused("请输入验证码")
        if (!codes.remove(mobile, code)) throw Refused("验证码错误")
        return mobile
    }

    private fun user(token: String?): User =
        token?.let { tokens[it] }?.let { users[it] } ?: throw Refused("登录已失效，请重新登录", 401)

    private fun userFor(mobile: String) = users.values.find { it.mobile == mobile } ?: newUser(mobile, null)

    private fun newUser(mobile: String?, openId: String?): User {
        val id = (nextUserId++).toString()
        val user = User(id, mobile, openId, mobile?.let { it.take(3) + "****" + it.takeLast(4) } ?: "微信用户$id")
        users[id] = user
        return user
    }

    private fun login(user: User): Map<String, Any?> {
        val token = hex(16)
        tokens[token] = user.userId
        return mapOf("mobile" to user.mobile, "nickname" to user.nickname, "token" to token, "userId" to user.userId)
    }

    private fun centerInfo(user: User): Map<String, Any?> {
        val vip = user.forever || (user.vipExpire ?: 0) > System.currentTimeMillis()
        return mapOf(
            "userId" to user.userId, "nickname" to user.nickname, "isVip" to vip, "isForeverVip" to user.forever,
            "vipStartTime" to user.vipStart?.let { date(it) }, "vipExpireTime" to user.vipExpire?.let { date(it) },
            "vipType" to (if (vip) user.vipType else "0")
        )
    }

    /** Creates an unpaid order for the request's plan (vipConfigId); answers its id. */
    private fun order(p: Map<String, Any?>, token: String?): String {
        val user = user(token)
        val planId = p["vipConfigId"]?.toString()?.toDoubleOrNull()?.toInt()?.toString()
        val plan = plans.find { it["id"] == planId } ?: throw Refused("套餐不存在")
        val orderId = "${System.currentTimeMillis()}${"%06d".format(random.nextInt(1_000_000))}"
        orders[orderId] = Order(user.userId, plan)
        println("[backend] order $orderId: user ${user.userId}, plan ${plan["title"]}, unpaid")
        return orderId
    }

    private fun date(millis: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millis))

    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun sign(text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret, "HmacSHA256"))
        return mac.doFinal(text.toByteArray()).joinToString("") { "%02X".format(it) }
    }
}
