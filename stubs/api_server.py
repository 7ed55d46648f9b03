"""Stand-in for the brand's API and CRM (see README)."""
import json
import ssl
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

SUMMARY = ('pub_id', 'name', 'address', 'telephone', 'image_url', 'latitude', 'longitude')
brands = json.load(open(sys.argv[2]))


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def answer(self, body):
        self.send_response(404 if body is None else 200)
        self.send_header('Content-Type', 'application/json')
        self.end_headers()
        self.wfile.write(json.dumps(body).encode())

    def do_GET(self):
        brand = brands.get(self.headers['accept-brand'], {})
        url = urlsplit(self.path)
        kind, key, menus = (url.path.strip('/').split('/') + ['', ''])[:3]
        table = brand.get(kind, {})
        if kind == 'crm':
            self.answer(brand.get('accounts', {}).get(parse_qs(url.query)['email'][0]))
        elif not key:
            self.answer([{k: venue[k] for k in SUMMARY} for venue in table.values()] or None)
        elif menus:
            self.answer([{'pub_id': m['pub_id'], 'name': m['name']} for m in brand['menus'].values() if m['venue'] == key]
                        if key in table else None)
        else:
            self.answer(table.get(key))

    def do_CONNECT(self):
        self.send_response(200)
        self.end_headers()
        Handler(tls.wrap_socket(self.request, server_side=True), self.client_address, self.server)

    def do_POST(self):
        account = json.loads(self.rfile.read(int(self.headers['Content-Length'])))
        accounts = brands[self.headers['accept-brand']]['accounts']
        account['crm_id'] = 'CRM%05d' % (len(accounts) + 1)
        accounts[account['email']] = account
        self.answer(account)


tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
tls.load_cert_chain('target/stub.crt', 'target/stub.key')
server = HTTPServer(('localhost', int(sys.argv[1])), Handler)
print('ready', flush=True)
server.serve_forever()
