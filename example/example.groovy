// Example: a REST call audited by a rule logger, then the device interface of two devices.
import com.soldenia.toolkit.inwebo.api.DeviceType
import com.soldenia.toolkit.inwebo.api.InWeboDeviceType
import com.soldenia.toolkit.inwebo.api.TrustedDevice
import com.soldenia.toolkit.rest.client.groovy.GroovyRestClientImpl
import com.soldenia.toolkit.rule.log.RuleLogger

def url = args ? args[0] : 'http://localhost:8000/'
def client = new GroovyRestClientImpl()
def logger = new RuleLogger('example')
def report = { String verb, response ->
    println "$verb $url: ${response.statusCode} ${response.contentType}"
    logger.audit('{} {} answered {}', verb, url, response.statusCode)
}

client.get(url) {
    accept 'text/html', 'application/json'
    onSuccess { report('GET', it) }
}
client.post(url) {
    json([device: 'laptop'])
    onClientError { report('POST', it) }
    onServerError { report('POST', it) }
}

[[DeviceType.M_ACCESS, 'BROWSER_laptop'], [DeviceType.AUTHENTICATOR, 'phone']].each { type, name ->
    println "$type $name: ${InWeboDeviceType.fromDevice(new TrustedDevice(type: type, name: name))}"
}
