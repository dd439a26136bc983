/*
 * Runs one scripted session against a Backup Gateway endpoint given on the command line. It
 * creates a gateway, reads it back, writes and reads a bandwidth schedule, imports a hypervisor
 * and lists its virtual machines. The gateway ARN from createGateway feeds the next three
 * requests, and the hypervisor ARN feeds the listing, so the calls must run in this order. Every
 * request is built with a companion invoke block and sent through one client, which use closes
 * when the block ends or throws.
 */
package example

import aws.sdk.kotlin.services.backupgateway.BackupGatewayClient
import aws.sdk.kotlin.services.backupgateway.model.BandwidthRateLimitInterval
import aws.sdk.kotlin.services.backupgateway.model.CreateGatewayRequest
import aws.sdk.kotlin.services.backupgateway.model.GatewayType
import aws.sdk.kotlin.services.backupgateway.model.GetBandwidthRateLimitScheduleRequest
import aws.sdk.kotlin.services.backupgateway.model.GetGatewayRequest
import aws.sdk.kotlin.services.backupgateway.model.ImportHypervisorConfigurationRequest
import aws.sdk.kotlin.services.backupgateway.model.ListVirtualMachinesRequest
import aws.sdk.kotlin.services.backupgateway.model.PutBandwidthRateLimitScheduleRequest

fun main(args: Array<String>): Unit = kotlinx.coroutines.runBlocking {
    // Exactly one argument is accepted; any other count throws IllegalArgumentException with the
    // usage text before any client exists.
    require(args.size == 1) { "usage: <service URL>" }
    BackupGatewayClient(args[0]).use { client ->
        val gatewayArn = client.createGateway(
            CreateGatewayRequest {
                activationKey = "ACTIVATION-KEY-1"
                gatewayDisplayName = "branch-office"
                gatewayType = GatewayType.HypervisorV1
            },
        ).gatewayArn
        // The double-bang turns a response without a gateway into a NullPointerException, which
        // ends the run.
        val gateway = client.getGateway(GetGatewayRequest { this.gatewayArn = gatewayArn }).gateway!!
        val maintenance = gateway.maintenanceStartTime
        println("gateway ${gateway.gatewayArn}: name=${gateway.gatewayDisplayName} type=${gateway.gatewayType} software=${gateway.softwareVersion}")
        // Safe calls print null for each missing part, and minutes are not padded, so hour 3
        // minute 5 prints as 3:5.
        println("  last seen ${gateway.lastSeenTime}, maintenance day ${maintenance?.dayOfWeek} at ${maintenance?.hourOfDay}:${maintenance?.minuteOfHour}")

        client.putBandwidthRateLimitSchedule(
            PutBandwidthRateLimitScheduleRequest {
                this.gatewayArn = gatewayArn
                bandwidthRateLimitIntervals = listOf(
                    BandwidthRateLimitInterval {
                        // 100_000_000 bits per second is a 100 Mbit/s average cap for this window
                        // only.
                        averageUploadRateLimitInBitsPerSec = 100_000_000L
                        daysOfWeek = listOf(1, 2, 3, 4, 5)
                        startHourOfDay = 8
                        startMinuteOfHour = 0
                        endHourOfDay = 17
                        endMinuteOfHour = 59
                    },
                    BandwidthRateLimitInterval {
                        // No averageUploadRateLimitInBitsPerSec is set here, so if this interval
                        // comes back as sent its line ends with limit none.
                        daysOfWeek = listOf(0, 6)
                        startHourOfDay = 0
                        startMinuteOfHour = 0
                        endHourOfDay = 23
                        endMinuteOfHour = 59
                    },
                )
            },
        )
        val schedule = client.getBandwidthRateLimitSchedule(GetBandwidthRateLimitScheduleRequest { this.gatewayArn = gatewayArn })
        // orEmpty treats a missing interval list as empty, so nothing is printed instead of
        // failing.
        for (interval in schedule.bandwidthRateLimitIntervals.orEmpty()) {
            // If the first interval returns as sent, this prints days [1, 2, 3, 4, 5] 8:0-17:59
            // limit 100000000.
            println("schedule: days ${interval.daysOfWeek} ${interval.startHourOfDay}:${interval.startMinuteOfHour}-${interval.endHourOfDay}:${interval.endMinuteOfHour} limit ${interval.averageUploadRateLimitInBitsPerSec ?: "none"}")
        }

        val hypervisorArn = client.importHypervisorConfiguration(
            ImportHypervisorConfigurationRequest {
                host = "vcenter-a.local"
                name = "site-a"
            },
        ).hypervisorArn
        println("hypervisor $hypervisorArn")
        // Only one listing call is made, with no nextToken or maxResults set.
        val machines = client.listVirtualMachines(ListVirtualMachinesRequest { this.hypervisorArn = hypervisorArn })
        for (machine in machines.virtualMachines.orEmpty()) {
            println("vm ${machine.name} (${machine.resourceArn}) on ${machine.hypervisorId}")
        }
    }
}
