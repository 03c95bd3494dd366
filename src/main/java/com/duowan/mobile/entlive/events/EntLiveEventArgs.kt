package com.duowan.mobile.entlive.events

// Bus events of the live room, each told by its class alone.

class IGiftClient_onHotGiftIconShown_EventArgs

class IPKClient_onPKStart_EventArgs

class IPKClient_onPKGoing_EventArgs

class IPKClient_onPKStop_EventArgs
