/*
 * Sends Backup Gateway operations over HTTP to a single fixed endpoint. Each public method pairs
 * its request type with a matching serializer, deserializer and operation name, then hands them to
 * the shared execute helper. That helper builds an SdkHttpOperation and round-trips it through one
 * SdkHttpClient. The HTTP engine, the client wrapping it and the endpoint are created once per
 * instance and shared by all calls. close releases the engine that every call goes through.
 */
package aws.sdk.kotlin.services.backupgateway

import aws.sdk.kotlin.services.backupgateway.model.AssociateGatewayToServerRequest
import aws.sdk.kotlin.services.backupgateway.model.AssociateGatewayToServerResponse
import aws.sdk.kotlin.services.backupgateway.model.CreateGatewayRequest
import aws.sdk.kotlin.services.backupgateway.model.CreateGatewayResponse
import aws.sdk.kotlin.services.backupgateway.model.DeleteGatewayRequest
import aws.sdk.kotlin.services.backupgateway.model.DeleteGatewayResponse
import aws.sdk.kotlin.services.backupgateway.model.GetBandwidthRateLimitScheduleRequest
import aws.sdk.kotlin.services.backupgateway.model.GetBandwidthRateLimitScheduleResponse
import aws.sdk.kotlin.services.backupgateway.model.GetGatewayRequest
import aws.sdk.kotlin.services.backupgateway.model.GetGatewayResponse
import aws.sdk.kotlin.services.backupgateway.model.ImportHypervisorConfigurationRequest
import aws.sdk.kotlin.services.backupgateway.model.ImportHypervisorConfigurationResponse
import aws.sdk.kotlin.services.backupgateway.model.ListVirtualMachinesRequest
import aws.sdk.kotlin.services.backupgateway.model.ListVirtualMachinesResponse
import aws.sdk.kotlin.services.backupgateway.model.PutBandwidthRateLimitScheduleRequest
import aws.sdk.kotlin.services.backupgateway.model.PutBandwidthRateLimitScheduleResponse
import aws.sdk.kotlin.services.backupgateway.model.UpdateGatewayInformationRequest
import aws.sdk.kotlin.services.backupgateway.model.UpdateGatewayInformationResponse
import aws.sdk.kotlin.services.backupgateway.model.UpdateGatewaySoftwareNowRequest
import aws.sdk.kotlin.services.backupgateway.model.UpdateGatewaySoftwareNowResponse
import aws.sdk.kotlin.services.backupgateway.model.UpdateHypervisorRequest
import aws.sdk.kotlin.services.backupgateway.model.UpdateHypervisorResponse
import aws.sdk.kotlin.services.backupgateway.serde.AssociateGatewayToServerOperationDeserializer
import aws.sdk.kotlin.services.backupgateway.serde.AssociateGatewayToServerOperationSerializer
import aws.sdk.kotlin.services.backupgateway.serde.CreateGatewayOperationDeserializer
import aws.sdk.kotlin.services.backupgateway.serde.CreateGatewayOperationSerializer
import aws.sdk.kotlin.services.backupgateway.serde.DeleteGatewayOperationDeserializer
import aws.sdk.kotlin.services.backupgateway.serde.DeleteGatewayOperationSerializer
import aws.sdk.kotlin.services.backupgateway.serde.GetBandwidthRateLimitScheduleOperationDeserializer
import aws.sdk.kotlin.services.backupgateway.serde.GetBandwidthRateLimitScheduleOperationSerializer
import aws.sdk.kotlin.services.backupgateway.serde.GetGatewayOperationDeserializer
import aws.sdk.kotlin.services.backupgateway.serde.GetGatewayOperationSerializer
import aws.sdk.kotlin.services.backupgateway.serde.ImportHypervisorConfigurationOperationDeserializer
import aws.sdk.kotlin.services.backupgateway.serde.ImportHypervisorConfigurationOperationSerializer
import aws.sdk.kotlin.services.backupgateway.serde.ListVirtualMachinesOperationDeserializer
import aws.sdk.kotlin.services.backupgateway.serde.ListVirtualMachinesOperationSerializer
import aws.sdk.kotlin.services.backupgateway.serde.PutBandwidthRateLimitScheduleOperationDeserializer
import aws.sdk.kotlin.services.backupgateway.serde.PutBandwidthRateLimitScheduleOperationSerializer
import aws.sdk.kotlin.services.backupgateway.serde.UpdateGatewayInformationOperationDeserializer
import aws.sdk.kotlin.services.backupgateway.serde.UpdateGatewayInformationOperationSerializer
import aws.sdk.kotlin.services.backupgateway.serde.UpdateGatewaySoftwareNowOperationDeserializer
import aws.sdk.kotlin.services.backupgateway.serde.UpdateGatewaySoftwareNowOperationSerializer
import aws.sdk.kotlin.services.backupgateway.serde.UpdateHypervisorOperationDeserializer
import aws.sdk.kotlin.services.backupgateway.serde.UpdateHypervisorOperationSerializer
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.http.SdkHttpClient
import aws.smithy.kotlin.runtime.http.engine.DefaultHttpEngine
import aws.smithy.kotlin.runtime.http.operation.EndpointResolver
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.operation.OperationAuthConfig
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip

/**
 * endpointUrl is wrapped in Endpoint once, at construction. Nothing else decides the destination,
 * so every operation on this instance goes to that address.
 */
public class BackupGatewayClient(endpointUrl: kotlin.String) : java.io.Closeable {
    /**
     * Owned by this client and the only resource that close releases.
     */
    private val engine = DefaultHttpEngine()
    /**
     * Wraps engine and is reused by every operation; it is not closed on its own.
     */
    private val httpClient = SdkHttpClient(engine)
    private val endpoint = Endpoint(endpointUrl)

    /**
     * Every operation method follows one shape: fresh serializer and deserializer instances per
     * call, plus the operation name as a string. The reified types for execute are inferred from
     * the input and the declared return type. A new operation is added by writing another method
     * of this shape with its matching request, response, serializer, deserializer and name.
     */
    public suspend fun associateGatewayToServer(input: AssociateGatewayToServerRequest): AssociateGatewayToServerResponse =
        execute(input, "AssociateGatewayToServer", AssociateGatewayToServerOperationSerializer(), AssociateGatewayToServerOperationDeserializer())

    public suspend fun createGateway(input: CreateGatewayRequest): CreateGatewayResponse =
        execute(input, "CreateGateway", CreateGatewayOperationSerializer(), CreateGatewayOperationDeserializer())

    public suspend fun deleteGateway(input: DeleteGatewayRequest): DeleteGatewayResponse =
        execute(input, "DeleteGateway", DeleteGatewayOperationSerializer(), DeleteGatewayOperationDeserializer())

    public suspend fun getBandwidthRateLimitSchedule(input: GetBandwidthRateLimitScheduleRequest): GetBandwidthRateLimitScheduleResponse =
        execute(input, "GetBandwidthRateLimitSchedule", GetBandwidthRateLimitScheduleOperationSerializer(), GetBandwidthRateLimitScheduleOperationDeserializer())

    public suspend fun getGateway(input: GetGatewayRequest): GetGatewayResponse =
        execute(input, "GetGateway", GetGatewayOperationSerializer(), GetGatewayOperationDeserializer())

    public suspend fun importHypervisorConfiguration(input: ImportHypervisorConfigurationRequest): ImportHypervisorConfigurationResponse =
        execute(input, "ImportHypervisorConfiguration", ImportHypervisorConfigurationOperationSerializer(), ImportHypervisorConfigurationOperationDeserializer())

    public suspend fun listVirtualMachines(input: ListVirtualMachinesRequest): ListVirtualMachinesResponse =
        execute(input, "ListVirtualMachines", ListVirtualMachinesOperationSerializer(), ListVirtualMachinesOperationDeserializer())

    public suspend fun putBandwidthRateLimitSchedule(input: PutBandwidthRateLimitScheduleRequest): PutBandwidthRateLimitScheduleResponse =
        execute(input, "PutBandwidthRateLimitSchedule", PutBandwidthRateLimitScheduleOperationSerializer(), PutBandwidthRateLimitScheduleOperationDeserializer())

    public suspend fun updateGatewayInformation(input: UpdateGatewayInformationRequest): UpdateGatewayInformationResponse =
        execute(input, "UpdateGatewayInformation", UpdateGatewayInformationOperationSerializer(), UpdateGatewayInformationOperationDeserializer())

    public suspend fun updateGatewaySoftwareNow(input: UpdateGatewaySoftwareNowRequest): UpdateGatewaySoftwareNowResponse =
        execute(input, "UpdateGatewaySoftwareNow", UpdateGatewaySoftwareNowOperationSerializer(), UpdateGatewaySoftwareNowOperationDeserializer())

    public suspend fun updateHypervisor(input: UpdateHypervisorRequest): UpdateHypervisorResponse =
        execute(input, "UpdateHypervisor", UpdateHypervisorOperationSerializer(), UpdateHypervisorOperationDeserializer())

    /**
     * Inlined with reified type parameters so the concrete input and output types reach
     * SdkHttpOperation.build at each call site. A new operation object is built on every call;
     * none is cached. Nothing here catches, so any exception from building or from roundTrip
     * propagates unchanged to the caller of the public method.
     */
    private suspend inline fun <reified I : Any, reified O : Any> execute(
        input: I,
        name: kotlin.String,
        serializer: HttpSerializer.NonStreaming<I>,
        deserializer: HttpDeserializer.NonStreaming<O>,
    ): O {
        val operation = SdkHttpOperation.build<I, O> {
            serializeWith = serializer
            deserializeWith = deserializer
            // The name string is recorded on the operation as given, so a misspelling still
            // compiles.
            operationName = name
            serviceName = "BackupGateway"
            // Anonymous auth means no signing or credential lookup is configured for any operation
            // sent by this client.
            execution.auth = OperationAuthConfig.Anonymous
            // The resolver ignores what it is asked about and always returns the endpoint fixed at
            // construction.
            execution.endpointResolver = EndpointResolver { endpoint }
        }
        // Suspends until the response has been read and turned into O by the deserializer passed
        // in.
        return operation.roundTrip(httpClient, input)
    }

    /**
     * Closes the shared engine. Example relies on use calling this when its block finishes or
     * throws.
     */
    override fun close() {
        engine.close()
    }
}
