// Plain stand-in for the remote backup-gateway service, for tests and the example.
package standin

import com.fasterxml.jackson.dataformat.cbor.databind.CBORMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import java.time.ZoneOffset

/**
 * Runs a local HTTP server for POST requests whose path starts with PREFIX. The rest of the path
 * is taken as the operation name, and the body is read as a CBOR map and passed to Service.call,
 * which keeps gateways and hypervisors in insertion-ordered maps for as long as the server runs. A
 * Fail becomes a 400 reply and any other exception a 500 reply. Both carry a CBOR body whose
 * __type ends in '#' and the error code, the part that RpcV2CborErrorDeserializer keeps.
 */
private const val PREFIX = "/service/BackupOnPremises_v20210101/operation/"
private const val ARN_BASE = "arn:local:backupgateway"
private val mapper = CBORMapper()

private class Fail(val code: String, message: String) : RuntimeException(message)

private fun invalid(message: String) = Fail("ValidationException", message)
private fun notFound(message: String) = Fail("ResourceNotFoundException", message)
private fun conflict(message: String) = Fail("ConflictException", message)

private fun obj(vararg pairs: Pair<String, Any?>): Map<String, Any?> = pairs.filter { it.second != null }.toMap()

private fun Map<*, *>.opt(key: String): String? =
    this[key]?.let { it as? String ?: throw invalid("$key must be a string") }

private fun Map<*, *>.req(key: String): String =
    opt(key)?.takeIf { it.isNotEmpty() } ?: throw invalid("$key is required")

private fun Map<*, *>.long(key: String): Long? =
    this[key]?.let { (it as? Number)?.toLong() ?: throw invalid("$key must be a number") }

private fun Map<*, *>.list(key: String): List<*> =
    this[key]?.let { it as? List<*> ?: throw invalid("$key must be a list") } ?: throw invalid("$key is required")

private fun Map<*, *>.ranged(key: String, range: LongRange): Long =
    (long(key) ?: throw invalid("$key is required")).takeIf { it in range }
        ?: throw invalid(if (range.last == Long.MAX_VALUE) "$key must be at least ${range.first}" else "$key must be in $range")

private class Gateway(val arn: String, var name: String, val type: String, val created: Long) {
    var hypervisorId: String? = null
    var softwareVersion = "1.0.0"
    var intervals: List<Map<String, Any?>> = emptyList()
}

private class Hypervisor(val arn: String, val id: String, var host: String, var name: String)

private class Service(private val vms: List<Pair<String, String>>) {
    private val gateways = LinkedHashMap<String, Gateway>()
    private val hypervisors = LinkedHashMap<String, Hypervisor>()
    private var gatewayCount = 0
    private var hypervisorCount = 0

    fun call(op: String, input: Map<*, *>): Map<String, Any?> = when (op) {
        "CreateGateway" -> createGateway(input)
        "GetGateway" -> mapOf("Gateway" to describe(gateway(input)))
        "UpdateGatewayInformation" -> gateway(input).also { gw ->
            input.opt("GatewayDisplayName")?.let { gw.name = it.ifEmpty { throw invalid("GatewayDisplayName must not be empty") } }
        }.let(::gatewayArn)
        "UpdateGatewaySoftwareNow" -> gateway(input).also { it.softwareVersion = nextVersion(it.softwareVersion) }.let(::gatewayArn)
        "AssociateGatewayToServer" -> gateway(input).also { gw ->
            gw.hypervisorId = hypervisor(input.req("ServerArn")).id
        }.let(::gatewayArn)
        "PutBandwidthRateLimitSchedule" -> gateway(input).also { gw ->
            gw.intervals = input.list("BandwidthRateLimitIntervals").map(::interval)
        }.let(::gatewayArn)
        "GetBandwidthRateLimitSchedule" -> gateway(input).let { mapOf("GatewayArn" to it.arn, "BandwidthRateLimitIntervals" to it.intervals) }
        "DeleteGateway" -> gateway(input).also { gateways.remove(it.arn) }.let(::gatewayArn)
        "ImportHypervisorConfiguration" -> importHypervisor(input)
        "UpdateHypervisor" -> updateHypervisor(input)
        "ListVirtualMachines" -> listVirtualMachines(input)
        else -> throw invalid("unknown operation $op")
    }

    private fun gateway(input: Map<*, *>): Gateway =
        input.req("GatewayArn").let { gateways[it] ?: throw notFound("gateway $it not found") }

    private fun hypervisor(arn: String): Hypervisor = hypervisors[arn] ?: throw notFound("hypervisor $arn not found")

    private fun gatewayArn(gw: Gateway) = mapOf("GatewayArn" to gw.arn)

    /**
     * Only the presence of ActivationKey is checked, while the AWS Backup gateway service expects
     * a key produced by activating a deployed gateway.
     */
    private fun createGateway(input: Map<*, *>): Map<String, Any?> {
        input.req("ActivationKey")
        val name = input.req("GatewayDisplayName")
        val type = input.req("GatewayType")
        val gw = Gateway("$ARN_BASE:gateway/gw-${++gatewayCount}", name, type, Instant.now().epochSecond)
        gateways[gw.arn] = gw
        return gatewayArn(gw)
    }

    private fun describe(gw: Gateway): Map<String, Any?> {
        val start = Instant.ofEpochSecond(gw.created).atZone(ZoneOffset.UTC)
        return obj(
            "GatewayArn" to gw.arn,
            "GatewayDisplayName" to gw.name,
            "GatewayType" to gw.type,
            "HypervisorId" to gw.hypervisorId,
            "LastSeenTime" to gw.created,
            "MaintenanceStartTime" to mapOf(
                "DayOfWeek" to start.dayOfWeek.value % 7,
                "HourOfDay" to start.hour,
                "MinuteOfHour" to start.minute,
            ),
            "SoftwareVersion" to gw.softwareVersion,
        )
    }

    private fun nextVersion(version: String): String {
        val parts = version.split(".")
        return (parts.dropLast(1) + (parts.last().toInt() + 1).toString()).joinToString(".")
    }

    private fun interval(raw: Any?): Map<String, Any?> {
        val m = raw as? Map<*, *> ?: throw invalid("each bandwidth rate limit interval must be a structure")
        val days = m.list("DaysOfWeek").map { d ->
            (d as? Number)?.toLong()?.takeIf { it in 0..6L } ?: throw invalid("DaysOfWeek values must be in 0..6")
        }
        return obj(
            "AverageUploadRateLimitInBitsPerSec" to m["AverageUploadRateLimitInBitsPerSec"]?.let {
                m.ranged("AverageUploadRateLimitInBitsPerSec", 0..Long.MAX_VALUE)
            },
            "DaysOfWeek" to days,
            "StartHourOfDay" to m.ranged("StartHourOfDay", 0..23L),
            "StartMinuteOfHour" to m.ranged("StartMinuteOfHour", 0..59L),
            "EndHourOfDay" to m.ranged("EndHourOfDay", 0..23L),
            "EndMinuteOfHour" to m.ranged("EndMinuteOfHour", 0..59L),
        )
    }

    private fun importHypervisor(input: Map<*, *>): Map<String, Any?> {
        val host = input.req("Host")
        val name = input.req("Name")
        if (hypervisors.values.any { it.host == host }) throw conflict("a hypervisor for host $host is already imported")
        val id = "hv-${++hypervisorCount}"
        val hv = Hypervisor("$ARN_BASE:hypervisor/$id", id, host, name)
        hypervisors[hv.arn] = hv
        return mapOf("HypervisorArn" to hv.arn)
    }

    private fun updateHypervisor(input: Map<*, *>): Map<String, Any?> {
        val hv = hypervisor(input.req("HypervisorArn"))
        input.opt("Host")?.let { hv.host = it }
        input.opt("Name")?.let { hv.name = it }
        return mapOf("HypervisorArn" to hv.arn)
    }

    private fun listVirtualMachines(input: Map<*, *>): Map<String, Any?> {
        val only = input.opt("HypervisorArn")?.let { hypervisor(it.ifEmpty { throw invalid("HypervisorArn must not be empty") }) }
        val all = vms.mapNotNull { (host, name) ->
            hypervisors.values.firstOrNull { it.host == host && (only == null || it === only) }?.let {
                mapOf("HypervisorId" to it.id, "Name" to name, "ResourceArn" to "$ARN_BASE:vm/$host/$name")
            }
        }
        val start = input.opt("NextToken")?.let { token ->
            token.toIntOrNull()?.takeIf { it in 0..all.size } ?: throw invalid("NextToken is not valid")
        } ?: 0
        val size = input["MaxResults"]?.let { input.ranged("MaxResults", 1..Long.MAX_VALUE) } ?: Long.MAX_VALUE
        val end = minOf(all.size.toLong(), start + size).toInt()
        return obj("VirtualMachines" to all.subList(start, end), "NextToken" to end.takeIf { it < all.size }?.toString())
    }
}

private fun readInventory(path: Path): List<Pair<String, String>> =
    Files.readAllLines(path).map { it.trim() }.filter { it.isNotEmpty() }.map { line ->
        val parts = line.split(Regex("\\s+"), 2)
        require(parts.size == 2) { "inventory line without a VM name: $line" }
        parts[0] to parts[1]
    }

private fun parse(bytes: ByteArray): Map<*, *> =
    if (bytes.isEmpty()) emptyMap<String, Any?>()
    else try {
        mapper.readValue(bytes, Map::class.java)
    } catch (e: Exception) {
        throw invalid("request body is not a CBOR map")
    }

private fun errorBody(code: String, message: String?) =
    mapOf("__type" to "backupgateway#$code", "ErrorCode" to code, "Message" to (message ?: code))

/**
 * No request is authenticated: headers, including the SigV4 signature that AWS services require,
 * are never read.
 */
private fun respond(exchange: HttpExchange, service: Service) {
    val (status, body) = try {
        val path = exchange.requestURI.path
        val op = path.takeIf { exchange.requestMethod == "POST" && it.startsWith(PREFIX) }?.removePrefix(PREFIX)
            ?: throw invalid("unknown operation ${exchange.requestMethod} $path")
        200 to service.call(op, parse(exchange.requestBody.readBytes()))
    } catch (f: Fail) {
        400 to errorBody(f.code, f.message)
    } catch (e: Exception) {
        500 to errorBody("InternalServerException", e.toString())
    }
    val bytes = mapper.writeValueAsBytes(body)
    exchange.responseHeaders.add("Content-Type", "application/cbor")
    exchange.responseHeaders.add("smithy-protocol", "rpc-v2-cbor")
    exchange.sendResponseHeaders(status, bytes.size.toLong())
    exchange.responseBody.write(bytes)
}

fun startStandIn(port: Int, inventory: Path): HttpServer {
    val service = Service(readInventory(inventory))
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    server.createContext("/") { exchange ->
        try {
            respond(exchange, service)
        } finally {
            exchange.close()
        }
    }
    server.start()
    return server
}

fun main(args: Array<String>) {
    require(args.size == 2) { "usage: <port> <inventory-file>" }
    val server = startStandIn(args[0].toInt(), Path.of(args[1]))
    println("stand-in listening on http://127.0.0.1:${server.address.port}")
}
