/*
 * Runs BackupGatewayClient calls end to end against a server started from a stubs file. The tests
 * check that each operation's request and reply round-trip and that failure replies surface as the
 * modeled exceptions. The server and client are properties, and stop closes both after each test.
 * Helper functions create gateways and import hypervisors and return the ARNs that later calls
 * need, so most tests first build state and then read it back.
 */
package aws.sdk.kotlin.services.backupgateway

import aws.sdk.kotlin.services.backupgateway.model.AssociateGatewayToServerRequest
import aws.sdk.kotlin.services.backupgateway.model.BandwidthRateLimitInterval
import aws.sdk.kotlin.services.backupgateway.model.ConflictException
import aws.sdk.kotlin.services.backupgateway.model.CreateGatewayRequest
import aws.sdk.kotlin.services.backupgateway.model.DeleteGatewayRequest
import aws.sdk.kotlin.services.backupgateway.model.GatewayDetails
import aws.sdk.kotlin.services.backupgateway.model.GatewayType
import aws.sdk.kotlin.services.backupgateway.model.GetBandwidthRateLimitScheduleRequest
import aws.sdk.kotlin.services.backupgateway.model.GetGatewayRequest
import aws.sdk.kotlin.services.backupgateway.model.ImportHypervisorConfigurationRequest
import aws.sdk.kotlin.services.backupgateway.model.ListVirtualMachinesRequest
import aws.sdk.kotlin.services.backupgateway.model.PutBandwidthRateLimitScheduleRequest
import aws.sdk.kotlin.services.backupgateway.model.ResourceNotFoundException
import aws.sdk.kotlin.services.backupgateway.model.Tag
import aws.sdk.kotlin.services.backupgateway.model.UpdateGatewayInformationRequest
import aws.sdk.kotlin.services.backupgateway.model.UpdateGatewaySoftwareNowRequest
import aws.sdk.kotlin.services.backupgateway.model.UpdateHypervisorRequest
import aws.sdk.kotlin.services.backupgateway.model.ValidationException
import kotlinx.coroutines.runBlocking
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull

class BackupGatewayClientTest {
    /**
     * The client URL below reads the server's port from server.address, so the port does not need
     * to be fixed in advance.
     */
    private val server = standin.startStandIn(0, java.nio.file.Path.of("stubs/virtual-machines.txt"))
    private val client = BackupGatewayClient("http://127.0.0.1:${server.address.port}")

    @AfterTest
    fun stop() {
        client.close()
        server.stop(0)
    }

    /**
     * runBlocking lets each test body call the client's suspend functions from a plain test
     * method.
     */
    private fun test(block: suspend () -> Unit) = runBlocking { block() }

    /**
     * Each call supplies the activation key, the gateway type and a team tag, so every required
     * request field is set.
     */
    private suspend fun createGateway(name: String = "office"): String = client.createGateway(
        CreateGatewayRequest {
            activationKey = "KEY-1"
            gatewayDisplayName = name
            gatewayType = GatewayType.HypervisorV1
            tags = listOf(Tag { key = "team"; value = "ops" })
        },
    ).gatewayArn!!

    private suspend fun getGateway(arn: String): GatewayDetails = client.getGateway(GetGatewayRequest { gatewayArn = arn }).gateway!!

    private suspend fun importHypervisor(host: String): String =
        client.importHypervisorConfiguration(ImportHypervisorConfigurationRequest { this.host = host; name = "site" }).hypervisorArn!!

    @Test
    fun createGatewayReturnsADistinctArnPerGateway() = test {
        assertNotEquals(createGateway("first"), createGateway("second"))
    }

    @Test
    fun getGatewayReturnsTheStoredDetails() = test {
        val arn = createGateway("branch")
        val gateway = getGateway(arn)
        assertEquals(arn, gateway.gatewayArn)
        assertEquals("branch", gateway.gatewayDisplayName)
        assertEquals(GatewayType.HypervisorV1, gateway.gatewayType)
        // A freshly created gateway is expected to report version 1.0.0 and no hypervisor until
        // one is associated.
        assertEquals("1.0.0", gateway.softwareVersion)
        assertNotNull(gateway.lastSeenTime)
        assertNotNull(gateway.maintenanceStartTime?.hourOfDay)
        assertNull(gateway.hypervisorId)
    }

    @Test
    fun deleteGatewayRemovesIt() = test {
        val arn = createGateway()
        assertEquals(arn, client.deleteGateway(DeleteGatewayRequest { gatewayArn = arn }).gatewayArn)
        // After deletion, a lookup must fail with the modeled not-found exception rather than
        // return null details.
        assertFailsWith<ResourceNotFoundException> { getGateway(arn) }
    }

    @Test
    fun updateGatewayInformationRenamesTheGateway() = test {
        val arn = createGateway("old")
        client.updateGatewayInformation(UpdateGatewayInformationRequest { gatewayArn = arn; gatewayDisplayName = "new" })
        // Reading back through getGateway checks that the rename was stored, not just accepted.
        assertEquals("new", getGateway(arn).gatewayDisplayName)
    }

    @Test
    fun updateGatewaySoftwareNowRaisesTheVersion() = test {
        val arn = createGateway()
        val before = getGateway(arn).softwareVersion
        assertEquals(arn, client.updateGatewaySoftwareNow(UpdateGatewaySoftwareNowRequest { gatewayArn = arn }).gatewayArn)
        // Only a change is checked, not a specific new version string.
        assertNotEquals(before, getGateway(arn).softwareVersion)
    }

    @Test
    fun associateGatewayToServerSetsTheHypervisor() = test {
        val arn = createGateway()
        val hypervisorArn = importHypervisor("vcenter-a.local")
        client.associateGatewayToServer(AssociateGatewayToServerRequest { gatewayArn = arn; serverArn = hypervisorArn })
        // The gateway's hypervisorId is expected to equal the last path segment of the hypervisor
        // ARN; for example, an ARN ending in /hv-1 gives hv-1.
        assertEquals(hypervisorArn.substringAfterLast('/'), getGateway(arn).hypervisorId)
    }

    @Test
    fun putThenGetBandwidthScheduleKeepsTheIntervals() = test {
        val arn = createGateway()
        val intervals = listOf(
            BandwidthRateLimitInterval {
                // Only the first interval sets an upload limit, so the comparison also checks that
                // an unset limit reads back as null.
                averageUploadRateLimitInBitsPerSec = 102_400L
                daysOfWeek = listOf(1, 5)
                startHourOfDay = 9
                startMinuteOfHour = 15
                endHourOfDay = 18
                endMinuteOfHour = 30
            },
            BandwidthRateLimitInterval {
                daysOfWeek = listOf(0)
                startHourOfDay = 0
                startMinuteOfHour = 0
                endHourOfDay = 23
                endMinuteOfHour = 59
            },
        )
        client.putBandwidthRateLimitSchedule(PutBandwidthRateLimitScheduleRequest { gatewayArn = arn; bandwidthRateLimitIntervals = intervals })
        val read = client.getBandwidthRateLimitSchedule(GetBandwidthRateLimitScheduleRequest { gatewayArn = arn }).bandwidthRateLimitIntervals!!
        // Intervals are compared through their field values rather than object equality, listing
        // the six settable fields in order.
        val fields = { i: BandwidthRateLimitInterval ->
            listOf(i.averageUploadRateLimitInBitsPerSec, i.daysOfWeek, i.startHourOfDay, i.startMinuteOfHour, i.endHourOfDay, i.endMinuteOfHour)
        }
        assertEquals(intervals.map(fields), read.map(fields))
    }

    @Test
    fun listVirtualMachinesPagesThroughOneHypervisor() = test {
        // A second hypervisor is imported so that the listing must filter to the first one's
        // machines.
        val hypervisorArn = importHypervisor("vcenter-a.local")
        importHypervisor("vcenter-b.local")
        val names = mutableListOf<String>()
        var token: String? = null
        do {
            // A maxResults of 1 forces one machine per page, so three machines take three calls,
            // with nextToken carried forward each time.
            val page = client.listVirtualMachines(ListVirtualMachinesRequest { this.hypervisorArn = hypervisorArn; maxResults = 1; nextToken = token })
            assertEquals(1, page.virtualMachines!!.size)
            names += page.virtualMachines!!.map { it.name!! }
            token = page.nextToken
        } while (token != null)
        assertEquals(listOf("web-01", "web-02", "db-01"), names)
    }

    @Test
    fun updateHypervisorMovesItToAnotherHost() = test {
        val hypervisorArn = importHypervisor("vcenter-a.local")
        assertEquals(hypervisorArn, client.updateHypervisor(UpdateHypervisorRequest { this.hypervisorArn = hypervisorArn; host = "vcenter-b.local" }).hypervisorArn)
        val machines = client.listVirtualMachines(ListVirtualMachinesRequest { this.hypervisorArn = hypervisorArn }).virtualMachines!!
        // After the move to vcenter-b.local, the same ARN lists that host's machines instead of
        // the original ones.
        assertEquals(listOf("build-01", "cache-01"), machines.map { it.name })
    }

    @Test
    fun unknownArnRaisesResourceNotFound() = test {
        val ex = assertFailsWith<ResourceNotFoundException> {
            client.updateGatewaySoftwareNow(UpdateGatewaySoftwareNowRequest { gatewayArn = "arn:local:backupgateway:gateway/none" })
        }
        // errorCode comes from the body's ErrorCode field, while sdkErrorMetadata.errorCode comes
        // from the envelope code; the test expects both to read ResourceNotFoundException.
        assertEquals("ResourceNotFoundException", ex.errorCode)
        assertEquals("ResourceNotFoundException", ex.sdkErrorMetadata.errorCode)
    }

    @Test
    fun secondImportOfOneHostRaisesConflict() = test {
        importHypervisor("vcenter-a.local")
        val ex = assertFailsWith<ConflictException> { importHypervisor("vcenter-a.local") }
        assertEquals("ConflictException", ex.errorCode)
    }

    @Test
    fun emptyDisplayNameRaisesValidation() = test {
        val arn = createGateway("kept")
        assertFailsWith<ValidationException> {
            client.updateGatewayInformation(UpdateGatewayInformationRequest { gatewayArn = arn; gatewayDisplayName = "" })
        }
        // The failed update must leave the stored display name unchanged.
        assertEquals("kept", getGateway(arn).gatewayDisplayName)
    }
}
