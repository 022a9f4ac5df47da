-- Stand-in for the app's chat server (XMPP, reached by Smack at ApiUrl.imHost:5222).
-- A template: stub.server.Xmpp writes a copy with @RUN_DIR@ replaced by its run directory
-- ((java.io.tmpdir)/stub-xmpp) and starts prosody on it. Loopback only, no TLS, plain passwords allowed.

run_as_root = true -- CI runs as root; nothing here needs another user
pidfile = "@RUN_DIR@/prosody.pid"
data_path = "@RUN_DIR@/data"
log = { info = "@RUN_DIR@/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = false
authentication = "internal_plain"
storage = "internal"

modules_enabled = {
	"disco"; "roster"; "saslauth"; "private"; "vcard"; "ping"; "carbons"; "blocklist";
}
modules_disabled = { "s2s"; "tls"; "posix"; }

VirtualHost "live.example"
VirtualHost "chat.example"

Component "room.live.example" "muc"
Component "room.chat.example" "muc"
